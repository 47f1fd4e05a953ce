/*
 * Mirrors Order with one nullable Boolean per property. No nested Fields types appear here,
 * because every Order property is a scalar, an enum or a date type.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class OrderFields(
    val id: Boolean? = null,
    val status: Boolean? = null,
    val deliveryDate: Boolean? = null,
    val deliveryTime: Boolean? = null,
    val deliveryType: Boolean? = null,
    val deliveryStreet: Boolean? = null,
    val deliveryCountry: Boolean? = null,
    val deliveryCity: Boolean? = null,
    val deliveryPostcode: Boolean? = null,
    val deliveryRegion: Boolean? = null,
    val note: Boolean? = null,
    val paymentType: Boolean? = null,
    val prepaymentStatus: Boolean? = null,
    val rejectionReason: Boolean? = null,
    val deliverToTable: Boolean? = null,
    val prepayment: Boolean? = null,
    val deliverToPhone: Boolean? = null,
    val destinationNote: Boolean? = null
)
