/*
 * Holds a login token together with the id of the customer's app device.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class FacebookLoginRequest(
    val token: String? = null,
    val idAppCustomerDevice: Long? = null
)
