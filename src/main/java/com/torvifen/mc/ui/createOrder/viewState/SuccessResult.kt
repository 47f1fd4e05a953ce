/*
 * Tells how a created order goes on. Either it is completed, or it continues to a Stripe payment
 * with publishable key, amount and client secret, or to a TsPay page with its URL and transaction
 * id.
 */
package com.torvifen.mc.ui.createOrder.viewState

import java.math.BigDecimal

sealed class SuccessResult {
    object Completed : SuccessResult()
    class ToStripe(val salesPointId: Long, val orderId: String, val stripePublishableKey: String, val amount: BigDecimal, val stripeClientSecret: String) : SuccessResult()
    class ToTsPay(val salesPointId: Long, val orderId: String, val tsPayUrl: String, val trxId: String) : SuccessResult()
}
