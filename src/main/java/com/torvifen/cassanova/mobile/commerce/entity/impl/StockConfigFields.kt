/*
 * Mirrors StockConfig; stockStatus nests StockStatusFields, and the other properties are Boolean
 * flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class StockConfigFields(
    val id: Boolean? = null,
    val idSku: Boolean? = null,
    val stockStatus: StockStatusFields? = null,
    val idWarehouse: Boolean? = null,
    val idSalesPoint: Boolean? = null,
    val minimumQuantity: Boolean? = null,
    val availableQuantity: Boolean? = null
)
