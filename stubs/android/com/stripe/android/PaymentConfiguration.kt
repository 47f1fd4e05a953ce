// Stand-in for the Stripe Android SDK's PaymentConfiguration (the SDK is not served here): keeps the publishable key.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        var instance: PaymentConfiguration? = null
            private set

        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }
    }
}
