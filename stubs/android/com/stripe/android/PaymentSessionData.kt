// Stand-in for the Stripe Android SDK's PaymentSessionData (the SDK is not served here).
package com.stripe.android

import com.stripe.android.model.PaymentMethod

data class PaymentSessionData(val paymentMethod: PaymentMethod? = null)
