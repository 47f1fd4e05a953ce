/*
 * Stock state flags for out of stock, low availability and backorder, a Timestamp of the last
 * update, and the warehouse quantity as BigDecimal.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.commons.util.date.Timestamp
import java.math.BigDecimal

data class StockStatus(
    val id: String? = null,
    val isOutOfStock: Boolean? = null,
    val isLowAvailability: Boolean? = null,
    val inBackorder: Boolean? = null,
    val updatingTimestamp: Timestamp? = null,
    val warehouseQuantity: BigDecimal? = null
)
