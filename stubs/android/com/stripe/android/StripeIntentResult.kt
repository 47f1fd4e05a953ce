// Stand-in for the Stripe Android SDK's StripeIntentResult (the SDK is not served here): the outcome of a confirmation.
package com.stripe.android

abstract class StripeIntentResult(val outcome: Int) {
    annotation class Outcome {
        companion object {
            /**
             * Only succeeded and failed exist here, while the Stripe SDK's Outcome also defines
             * unknown, canceled and timed-out values.
             */
            const val SUCCEEDED = 1
            const val FAILED = 2
        }
    }
}
