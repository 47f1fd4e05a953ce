/*
 * Describes a customer's device by operating system, app version and push token, with an optional
 * id.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.DeviceOS

data class AppCustomerDevice(
    val id: Long? = null,
    val os: DeviceOS? = null,
    val appVersion: String? = null,
    val pushToken: String? = null
)
