// Stand-in for the Stripe Android SDK's PaymentSessionConfig (the SDK is not served here).
package com.stripe.android

class PaymentSessionConfig private constructor(
    val isShippingInfoRequired: Boolean,
    val isShippingMethodRequired: Boolean,
    val shouldShowGooglePay: Boolean
) {
    class Builder {
        private var shippingInfoRequired = true
        private var shippingMethodsRequired = true
        private var shouldShowGooglePay = false

        fun setShippingInfoRequired(required: Boolean) = apply { shippingInfoRequired = required }
        fun setShippingMethodsRequired(required: Boolean) = apply { shippingMethodsRequired = required }
        fun setShouldShowGooglePay(show: Boolean) = apply { shouldShowGooglePay = show }
        fun build() = PaymentSessionConfig(shippingInfoRequired, shippingMethodsRequired, shouldShowGooglePay)
    }
}
