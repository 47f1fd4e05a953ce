/*
 * Immutable customer profile carrying contact details, address, card-provider settings and prepaid
 * accounts.
 */
package com.torvifen.mc.model.mc

data class McCustomer(
    val customerId: String,
    val username: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    val idAppCustomerDevice: Long,
    val address: Address?,
    val hasTsPay: Boolean,
    val tsPayCardDescription: String?,
    val tsPayUpsertCardUrl: String?,
    val hasStripe: Boolean,
    val stripePublishableKey: String?,
    val prepaidAccounts: List<PrepaidAccount>,
    val verified: Boolean,
) {
    /**
     * Exposes email only when verified is true; otherwise null, even if email is set.
     */
    val verifiedEmail = if (verified) email else null
}
