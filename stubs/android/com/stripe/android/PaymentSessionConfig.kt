// Stand-in for the Stripe Android SDK's PaymentSessionConfig (the SDK is not served here). The stand-in's session asks
// for no shipping and offers no Google Pay, so the builder keeps none of the settings.
package com.stripe.android

class PaymentSessionConfig private constructor() {
    class Builder {
        fun setShippingInfoRequired(required: Boolean) = this
        fun setShippingMethodsRequired(required: Boolean) = this
        fun setShouldShowGooglePay(show: Boolean) = this
        fun build() = PaymentSessionConfig()
    }
}
