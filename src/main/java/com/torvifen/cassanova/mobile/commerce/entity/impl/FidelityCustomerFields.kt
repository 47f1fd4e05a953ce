/*
 * Mirrors FidelityCustomer with one Boolean per property; customer and prepaidAccounts are plain
 * flags here, not nested Fields types.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class FidelityCustomerFields(
    val idCustomer: Boolean? = null,
    val username: Boolean? = null,
    val customer: Boolean? = null,
    val prepaidAccounts: Boolean? = null,
    val enterpriseVerified: Boolean? = null,
    val facebookVerified: Boolean? = null
)
