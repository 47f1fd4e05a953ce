/*
 * One accepted payment type, with the TsPayProfile or StripeProfile that goes with it; either
 * profile may be null.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.ExternalOrdersPaymentType

data class MobileCommercePaymentType(
    val paymentType: ExternalOrdersPaymentType? = null,
    val tsPayProfile: TsPayProfile? = null,
    val stripeProfile: StripeProfile? = null
)
