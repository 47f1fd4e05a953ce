/*
 * Mirrors AccessToken field by field: Boolean flags for scalars, FidelityCustomerFields for the
 * nested customer.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AccessTokenFields(
    val token: Boolean? = null,
    val idFidelityCustomer: Boolean? = null,
    val fidelityCustomer: FidelityCustomerFields? = null
)
