/*
 * Holds one payment on an order: its amount, workflow status, payment type and optional prepayment
 * status. It uses the imported commerce entity enums, not the local Mc enums.
 */
package com.torvifen.mc.model.mc

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.ExternalOrdersPaymentType
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.ExternalWorkflowStatus
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.PrepaymentStatus

import java.math.BigDecimal

data class McOrderPayment(
    val id: String,
    val amount: BigDecimal,
    val status: ExternalWorkflowStatus,
    val paymentType: ExternalOrdersPaymentType,
    val paymentStatus: PrepaymentStatus?
)
