/*
 * An order as the mobile commerce code models it: workflow status, delivery schedule and mode,
 * delivery address, payment and prepayment data, and notes. The delivery date and time are held
 * separately as a Timestamp and a Datetime, and each type brings its own JSON adapter.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.DeliveryMode
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.ExternalOrdersPaymentType
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.ExternalWorkflowStatus
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.PrepaymentStatus
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.PrepaymentType
import com.torvifen.commons.util.date.Datetime
import com.torvifen.commons.util.date.Timestamp

/**
 * The delivery address is split into street, country, city, postcode and region. deliverToTable
 * and deliverToPhone give other delivery targets, and rejectionReason holds the reason text when
 * one is set. paymentType and prepayment use separate enums from PrepaymentStatus.
 */
data class Order(
    val id: String? = null,
    val status: ExternalWorkflowStatus? = null,
    val deliveryDate: Timestamp? = null,
    val deliveryTime: Datetime? = null,
    val deliveryType: DeliveryMode? = null,
    val deliveryStreet: String? = null,
    val deliveryCountry: String? = null,
    val deliveryCity: String? = null,
    val deliveryPostcode: String? = null,
    val deliveryRegion: String? = null,
    val note: String? = null,
    val paymentType: ExternalOrdersPaymentType? = null,
    val prepaymentStatus: PrepaymentStatus? = null,
    val rejectionReason: String? = null,
    val deliverToTable: Boolean? = null,
    val prepayment: PrepaymentType? = null,
    val deliverToPhone: String? = null,
    val destinationNote: String? = null
)
