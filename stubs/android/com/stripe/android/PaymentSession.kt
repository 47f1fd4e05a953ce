// Stand-in for the Stripe Android SDK's PaymentSession (the SDK is not served here). It fetches the ephemeral key
// through the app's provider; the customer then lives on Stripe's servers, which can't be reached, so it reports an error.
package com.stripe.android

import android.content.Intent
import androidx.fragment.app.Fragment

class PaymentSession(private val fragment: Fragment, private val config: PaymentSessionConfig) {

    interface PaymentSessionListener {
        fun onCommunicatingStateChanged(isCommunicating: Boolean)
        fun onError(errorCode: Int, errorMessage: String)
        fun onPaymentSessionDataChanged(data: PaymentSessionData)
    }

    fun init(listener: PaymentSessionListener) {
        listener.onCommunicatingStateChanged(true)
        CustomerSession.getInstance().keyProvider.createEphemeralKey(CustomerSession.API_VERSION, object : EphemeralKeyUpdateListener {
            override fun onKeyUpdate(stripeResponseJson: String) {
                listener.onCommunicatingStateChanged(false)
                listener.onError(0, "Stripe's servers can't be reached")
            }

            override fun onKeyUpdateFailure(responseCode: Int, message: String) {
                listener.onCommunicatingStateChanged(false)
                listener.onError(responseCode, message)
            }
        })
    }

    fun handlePaymentData(requestCode: Int, resultCode: Int, data: Intent): Boolean = false
}
