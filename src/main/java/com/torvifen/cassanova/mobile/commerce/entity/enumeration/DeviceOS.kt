/*
 * Two device operating systems, IOS and ANDROID; the set holds no others.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class DeviceOS {
    IOS,
    ANDROID
}
