/*
 * Pairs an AccessToken with an AppCustomerDevice; either may be null, the default.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AccessTokenResponse(
    val accessToken: AccessToken? = null,
    val appCustomerDevice: AppCustomerDevice? = null
)
