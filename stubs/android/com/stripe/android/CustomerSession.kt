// Stand-in for the Stripe Android SDK's CustomerSession (the SDK is not served here): holds the ephemeral key provider,
// and the payment method saved on the customer.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.PaymentMethod

class CustomerSession private constructor(internal val keyProvider: EphemeralKeyProvider) {
    companion object {
        const val API_VERSION = "2020-03-02"
        private var instance: CustomerSession? = null

        /** Set by a test only: the payment method saved on the customer (none otherwise). */
        var paymentMethod: PaymentMethod? = null

        /**
         * Ignores shouldPrefetchEphemeralKey; in the SDK, true fetches a key at once.
         */
        fun initCustomerSession(context: Context, ephemeralKeyProvider: EphemeralKeyProvider, shouldPrefetchEphemeralKey: Boolean) {
            instance = CustomerSession(ephemeralKeyProvider)
        }

        fun getInstance(): CustomerSession =
            instance ?: throw IllegalStateException("CustomerSession was not initialized")
    }
}
