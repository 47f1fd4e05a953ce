/*
 * Mirrors AppCustomerDevice with one nullable Boolean flag per property.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AppCustomerDeviceFields(
    val id: Boolean? = null,
    val os: Boolean? = null,
    val appVersion: Boolean? = null,
    val pushToken: Boolean? = null
)
