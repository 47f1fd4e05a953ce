/*
 * Holds a token with a customer id and customer, each nullable and null by default.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AccessToken(
    val token: String? = null,
    val idFidelityCustomer: Long? = null,
    val fidelityCustomer: FidelityCustomer? = null
)
