/*
 * Username and password credentials plus the id of the app device logging in.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class LoginRequest(
    val username: String? = null,
    val password: String? = null,
    val idAppCustomerDevice: Long? = null
)
