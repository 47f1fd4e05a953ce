// Stand-in for the Stripe Android SDK's EphemeralKeyProvider (the SDK is not served here).
package com.stripe.android

interface EphemeralKeyProvider {
    fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener)
}
