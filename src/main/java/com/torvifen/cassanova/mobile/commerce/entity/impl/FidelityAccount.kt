/*
 * Contact data of a fidelity account: website, social links, email, phone, and the Currency it
 * uses.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class FidelityAccount(
    val id: Long? = null,
    val webSiteLink: String? = null,
    val facebookLink: String? = null,
    val twitterLink: String? = null,
    val googlePlusLink: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val currency: Currency? = null
)
