// Stand-in for the Stripe Android SDK's PaymentSession (the SDK is not served here). It fetches the ephemeral key
// through the app's provider, then answers with the customer's saved payment method: none, unless a test gave the
// customer one (CustomerSession.paymentMethod). Choosing or adding a payment method needs Stripe's servers, which
// can't be reached, so the selection reports an error.
package com.stripe.android

import android.content.Intent
import androidx.fragment.app.Fragment

class PaymentSession(fragment: Fragment, config: PaymentSessionConfig) {
    private var listener: PaymentSessionListener? = null

    interface PaymentSessionListener {
        fun onCommunicatingStateChanged(isCommunicating: Boolean)
        fun onError(errorCode: Int, errorMessage: String)
        fun onPaymentSessionDataChanged(data: PaymentSessionData)
    }

    fun init(listener: PaymentSessionListener) {
        this.listener = listener
        listener.onCommunicatingStateChanged(true)
        CustomerSession.getInstance().keyProvider.createEphemeralKey(CustomerSession.API_VERSION, object : EphemeralKeyUpdateListener {
            override fun onKeyUpdate(stripeResponseJson: String) {
                listener.onCommunicatingStateChanged(false)
                listener.onPaymentSessionDataChanged(PaymentSessionData(CustomerSession.paymentMethod))
            }

            override fun onKeyUpdateFailure(responseCode: Int, message: String) {
                listener.onCommunicatingStateChanged(false)
                listener.onError(responseCode, message)
            }
        })
    }

    fun presentPaymentMethodSelection() {
        listener?.onError(0, "Stripe's servers can't be reached")
    }

    /**
     * Always false; the SDK returns true for request codes its session started.
     */
    fun handlePaymentData(requestCode: Int, resultCode: Int, data: Intent): Boolean = false
}
