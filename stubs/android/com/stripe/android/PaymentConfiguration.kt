// Stand-in for the Stripe Android SDK's PaymentConfiguration (the SDK is not served here). The SDK keeps the
// publishable key for its calls to Stripe's servers; the stand-in makes no such calls, so it keeps nothing.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor() {
    companion object {
        fun init(context: Context, publishableKey: String) {
        }
    }
}
