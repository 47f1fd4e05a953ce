/*
 * Mobile commerce configuration, as carried by FidelitySalesPoint. It covers switches for pick-up,
 * shipping and an "other" mode with its name and info, and shipping distance, average time and
 * fees. It also holds thresholds for free shipping, minimum order amount and cancellation, default
 * numbering and sales mode ids, and order-processing and time-slot sizes. Money values are
 * BigDecimal, while distances and times are Int, and this type fixes no unit for them.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import java.math.BigDecimal

data class MobileCommerceSettings(
    val pickUpEnabled: Boolean? = null,
    val shippingEnabled: Boolean? = null,
    val shippingMaxDistance: Int? = null,
    val shippingAverageTime: Int? = null,
    val nationalShippingFee: BigDecimal? = null,
    val foreignShippingFee: BigDecimal? = null,
    val shippingFeeDepartmentId: String? = null,
    val otherEnabled: Boolean? = null,
    val otherInfo: String? = null,
    val otherName: String? = null,
    val freeShippingThreshold: BigDecimal? = null,
    val orderTimeRequired: Boolean? = null,
    val minimumAmountAllowed: BigDecimal? = null,
    val cancellationTimeThreshold: Int? = null,
    val defaultDocumentNumberingId: String? = null,
    val defaultSalesModeId: String? = null,
    val minimumOrderProcessingTime: Int? = null,
    val workingTimeSlotSize: Int? = null
)
