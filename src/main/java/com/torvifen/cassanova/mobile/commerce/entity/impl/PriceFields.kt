/*
 * Mirrors Price with one Boolean flag per property, including the begin and end bounds.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class PriceFields(
    val id: Boolean? = null,
    val price: Boolean? = null,
    val percentagePrice: Boolean? = null,
    val idSku: Boolean? = null,
    val idSalesPoint: Boolean? = null,
    val idSalesMode: Boolean? = null,
    val idItem: Boolean? = null,
    val begin: Boolean? = null,
    val end: Boolean? = null
)
