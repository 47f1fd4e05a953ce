/*
 * Carries the navigation arguments for the Stripe payment screen and rebuilds them from a Bundle.
 */
package com.torvifen.mc.ui.stripe

import android.os.Bundle
import androidx.navigation.NavArgs
import java.math.BigDecimal

data class StripeFragmentArgs(
    val salesPointId: Long,
    val orderId: String,
    val stripePublishableKey: String,
    val total: BigDecimal,
    val secret: String
) : NavArgs {
    companion object {
        /**
         * A missing salesPointId reads as 0. A missing string throws IllegalArgumentException, and
         * a missing total fails the cast.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): StripeFragmentArgs = StripeFragmentArgs(
            bundle.getLong("salesPointId"),
            requireNotNull(bundle.getString("orderId")),
            requireNotNull(bundle.getString("stripePublishableKey")),
            bundle.getSerializable("total") as BigDecimal,
            requireNotNull(bundle.getString("secret"))
        )
    }
}
