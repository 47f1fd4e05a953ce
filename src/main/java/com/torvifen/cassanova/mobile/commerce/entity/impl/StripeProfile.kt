/*
 * A Stripe profile's description and publishable key, tied to an account and a sales point by id.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class StripeProfile(
    val id: Long? = null,
    val description: String? = null,
    val publishableKey: String? = null,
    val idAccount: Long? = null,
    val idSalesPoint: Long? = null
)
