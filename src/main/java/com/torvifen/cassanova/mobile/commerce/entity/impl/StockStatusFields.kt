/*
 * Mirrors StockStatus with one nullable Boolean flag per property.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class StockStatusFields(
    val id: Boolean? = null,
    val isOutOfStock: Boolean? = null,
    val isLowAvailability: Boolean? = null,
    val inBackorder: Boolean? = null,
    val updatingTimestamp: Boolean? = null,
    val warehouseQuantity: Boolean? = null
)
