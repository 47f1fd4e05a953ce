/*
 * A payment profile with email, description, API key and country code, tied to an account and a
 * sales point by id.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class TsPayProfile(
    val id: Long? = null,
    val email: String? = null,
    val description: String? = null,
    val apiKey: String? = null,
    val countryCode: String? = null,
    val idAccount: Long? = null,
    val idSalesPoint: Long? = null
)
