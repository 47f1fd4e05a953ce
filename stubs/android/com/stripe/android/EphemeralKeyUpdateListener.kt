// Stand-in for the Stripe Android SDK's EphemeralKeyUpdateListener (the SDK is not served here).
package com.stripe.android

interface EphemeralKeyUpdateListener {
    fun onKeyUpdate(stripeResponseJson: String)
    fun onKeyUpdateFailure(responseCode: Int, message: String)
}
