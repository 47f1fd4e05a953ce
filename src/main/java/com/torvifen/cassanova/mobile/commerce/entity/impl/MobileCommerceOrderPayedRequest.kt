/*
 * Marks an order as paid with a PrepaymentType and an optional transaction id.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.PrepaymentType

data class MobileCommerceOrderPayedRequest(
    val prepaymentType: PrepaymentType? = null,
    val tsPayTransactionId: String? = null
)
