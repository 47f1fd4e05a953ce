/*
 * The payment methods for an order, each with a localized label.
 */
package com.torvifen.mc.model.mc

import com.torvifen.mc.core.R
import com.torvifen.mc.singleton.getString

enum class PaymentType {
    CN_CREDIT, TSPAY, CASH_ON_DELIVERY, STRIPE
    ;

    /**
     * The label is looked up again on every read. The exhaustive when makes any new constant need
     * its own string.
     */
    val display: String
        get() = getString(
            when (this) {
                CN_CREDIT -> R.string.order_payment_type_credit
                TSPAY -> R.string.order_payment_type_ts_pay
                CASH_ON_DELIVERY -> R.string.order_payment_type_cash_on_delivery
                STRIPE -> R.string.order_payment_type_stripe
            }
        )
}
