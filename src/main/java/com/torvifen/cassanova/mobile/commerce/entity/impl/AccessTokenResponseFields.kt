/*
 * Mirrors AccessTokenResponse, nesting AccessTokenFields and AppCustomerDeviceFields instead of
 * the values.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AccessTokenResponseFields(
    val accessToken: AccessTokenFields? = null,
    val appCustomerDevice: AppCustomerDeviceFields? = null
)
