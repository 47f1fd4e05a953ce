/*
 * Email, order id, an Int amount and a return URL for a payment URL request.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class TsPayUrlRequest(
    val email: String? = null,
    val orderId: String? = null,
    val amount: Int? = null,
    val backUrl: String? = null
)
