/*
 * Stock settings of one sku in a warehouse or sales point: its StockStatus, and a minimum and
 * available quantity held as BigDecimal.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import java.math.BigDecimal

data class StockConfig(
    val id: String? = null,
    val idSku: String? = null,
    val stockStatus: StockStatus? = null,
    val idWarehouse: String? = null,
    val idSalesPoint: Long? = null,
    val minimumQuantity: BigDecimal? = null,
    val availableQuantity: BigDecimal? = null
)
