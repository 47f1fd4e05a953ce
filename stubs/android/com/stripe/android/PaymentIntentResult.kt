// Stand-in for the Stripe Android SDK's PaymentIntentResult (the SDK is not served here).
package com.stripe.android

class PaymentIntentResult(outcome: Int) : StripeIntentResult(outcome)
