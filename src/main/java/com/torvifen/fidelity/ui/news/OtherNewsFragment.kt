/*
 * NewsFragment variant with backNavigationVisible set to true.
 */
package com.torvifen.fidelity.ui.news

class OtherNewsFragment : NewsFragment() {
    override val backNavigationVisible: Boolean = true
}
