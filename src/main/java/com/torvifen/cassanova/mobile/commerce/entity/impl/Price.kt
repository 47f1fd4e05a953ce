/*
 * A price for a sku or item, optionally tied to a sales point and sales mode. It has an absolute
 * and a percentage value and a begin and end Timestamp bounding when it applies.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.commons.util.date.Timestamp
import java.math.BigDecimal

data class Price(
    val id: String? = null,
    val price: BigDecimal? = null,
    val percentagePrice: BigDecimal? = null,
    val idSku: String? = null,
    val idSalesPoint: Long? = null,
    val idSalesMode: String? = null,
    val idItem: String? = null,
    val begin: Timestamp? = null,
    val end: Timestamp? = null
)
