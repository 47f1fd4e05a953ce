/*
 * A fidelity customer's id, username, linked Customer and prepaid accounts, plus enterprise and
 * Facebook verification flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class FidelityCustomer(
    val idCustomer: String? = null,
    val username: String? = null,
    val customer: Customer? = null,
    val prepaidAccounts: List<FidelityPrepaidAccount>? = null,
    val enterpriseVerified: Boolean? = null,
    val facebookVerified: Boolean? = null
)
