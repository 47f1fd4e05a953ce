/*
 * Two binding kinds: FEATURE or OPTIONAL, with no data attached to either.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class BindingType {
    FEATURE,
    OPTIONAL
}
