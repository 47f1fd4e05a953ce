/*
 * NewsFragment variant with backNavigationVisible set to false.
 */
package com.torvifen.fidelity.ui.news

class BottomNewsFragment : NewsFragment() {
    override val backNavigationVisible: Boolean = false
}
