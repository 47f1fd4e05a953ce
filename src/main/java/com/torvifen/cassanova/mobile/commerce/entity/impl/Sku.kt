/*
 * A sku of an item, with its option values, stock configurations and prices; it links to its Item
 * both by idItem and by the resolved item.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Sku(
    val id: String? = null,
    val description: String? = null,
    val item: Item? = null,
    val optionValues: List<SkuOptionValue>? = null,
    val stockConfigs: List<StockConfig>? = null,
    val prices: List<Price>? = null,
    val idItem: String? = null
)
