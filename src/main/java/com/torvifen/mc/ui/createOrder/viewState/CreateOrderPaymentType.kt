/*
 * One payment choice on the order form, with its label, a nullable available credit, an amount and
 * its selected flag.
 */
package com.torvifen.mc.ui.createOrder.viewState

import com.torvifen.mc.model.mc.PaymentType
import java.math.BigDecimal

data class CreateOrderPaymentType(
    val paymentType: PaymentType,
    val display: String,
    val creditAvailable: BigDecimal?,
    val amount: BigDecimal,
    val selected: Boolean
)
