// Stand-in for the Stripe Android SDK's PaymentMethod (the SDK is not served here).
package com.stripe.android.model

data class PaymentMethod(val id: String?, val card: Card?) {
    /**
     * Card holds only a brand and last4 here, while the Stripe SDK's Card also carries expiry and
     * other card details.
     */
    data class Card(val brand: String, val last4: String?)
}
