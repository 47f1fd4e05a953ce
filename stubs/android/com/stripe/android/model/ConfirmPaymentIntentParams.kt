// Stand-in for the Stripe Android SDK's ConfirmPaymentIntentParams (the SDK is not served here): which PaymentIntent to
// confirm, by its client secret.
package com.stripe.android.model

class ConfirmPaymentIntentParams private constructor(val clientSecret: String) {
    companion object {
        /**
         * The paymentMethodId argument is ignored here; the Stripe SDK's params keep it and send
         * it with the confirmation.
         */
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String) = ConfirmPaymentIntentParams(clientSecret)
    }
}
