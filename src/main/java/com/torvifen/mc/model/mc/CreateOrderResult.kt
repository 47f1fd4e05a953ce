/*
 * Outcome of a created order: ids, payment type, amount, and optional TsPay and Stripe payment
 * fields.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

data class CreateOrderResult(
  val salesPointId: Long,
  val orderId: String,
  val paymentType: PaymentType,
  val amount: BigDecimal,
  val tsPayUrl: String?,
  val tsPayTransactionId: String?,
  val stripeClientSecret: String?,
  val stripePublishableKey: String?
)
