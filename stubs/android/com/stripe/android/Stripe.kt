// Stand-in for the Stripe Android SDK's Stripe (the SDK is not served here). Confirming a PaymentIntent needs Stripe's
// servers, which can't be reached, so a confirmation answers "not succeeded" unless a test marked that payment
// succeeded. As in the SDK, the result comes back through the fragment's onActivityResult, for onPaymentResult.
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmPaymentIntentParams

class Stripe(context: Context, publishableKey: String) {

    /**
     * Answers synchronously, before returning; in the SDK the result arrives later, after a
     * network call.
     */
    @Suppress("DEPRECATION")
    fun confirmPayment(fragment: Fragment, confirmPaymentIntentParams: ConfirmPaymentIntentParams) =
        fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra(CLIENT_SECRET, confirmPaymentIntentParams.clientSecret))

    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        val clientSecret = data?.getStringExtra(CLIENT_SECRET)
        if (requestCode != PAYMENT_REQUEST_CODE || clientSecret == null) return false
        callback.onSuccess(PaymentIntentResult(
            if (clientSecret == succeededClientSecret) StripeIntentResult.Outcome.SUCCEEDED else StripeIntentResult.Outcome.FAILED
        ))
        return true
    }

    companion object {
        private const val PAYMENT_REQUEST_CODE = 50000
        private const val CLIENT_SECRET = "client_secret"

        /** Set by a test only: the client secret of the PaymentIntent whose confirmation succeeds. */
        var succeededClientSecret: String? = null
    }
}
