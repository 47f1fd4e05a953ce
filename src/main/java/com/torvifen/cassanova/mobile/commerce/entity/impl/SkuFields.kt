/*
 * Mirrors Sku; item nests ItemFields, which can again nest SkuFields, so nesting depth is set by
 * the instance built.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class SkuFields(
    val id: Boolean? = null,
    val description: Boolean? = null,
    val item: ItemFields? = null,
    val optionValues: SkuOptionValueFields? = null,
    val stockConfigs: StockConfigFields? = null,
    val prices: PriceFields? = null,
    val idItem: Boolean? = null
)
