/*
 * Mirrors FidelitySalesPoint with one Boolean per property. Unlike most Fields types,
 * mobileCommerceSettings and paymentTypes are plain flags rather than nested Fields types.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class FidelitySalesPointFields(
    val id: Boolean? = null,
    val name: Boolean? = null,
    val address: Boolean? = null,
    val idSalesPoint: Boolean? = null,
    val country: Boolean? = null,
    val latitude: Boolean? = null,
    val longitude: Boolean? = null,
    val phoneNumber: Boolean? = null,
    val email: Boolean? = null,
    val imageUrl: Boolean? = null,
    val licenseType: Boolean? = null,
    val documentsLimitExceeded: Boolean? = null,
    val mobileCommerceSettings: Boolean? = null,
    val paymentTypes: Boolean? = null
)
