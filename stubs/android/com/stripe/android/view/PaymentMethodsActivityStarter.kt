// Stand-in for the Stripe Android SDK's PaymentMethodsActivityStarter (the SDK is not served here). Stripe's
// payment-method screen lists methods from Stripe's servers, which can't be reached, so nothing opens.
package com.stripe.android.view

import androidx.fragment.app.Fragment

class PaymentMethodsActivityStarter(fragment: Fragment) {
    fun startForResult() {
    }
}
