/*
 * Carries one cart line: SKU, item, category, department and tax identifiers, price, quantity and
 * total, and the chosen options and SKU options as nested types.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

/**
 * A null id is allowed, and totalPrice is passed in as given rather than computed from price and
 * quantity.
 */
class McUpsertCartItem(
    val id: Long?,
    val skuId: String,
    val stockLevel: BigDecimal?,
    val price: BigDecimal,
    val quantity: BigDecimal,
    val totalPrice: BigDecimal,
    val soldByWeight: Boolean,
    val itemDescription: String,
    val skuDescription: String,
    val itemId: String,
    val categoryId: String,
    val departmentId: String,
    val taxId: String,
    val imageUrl: String?,
    val options: List<Option>,
    val skuOptions: List<SkuOption>
) {
    /**
     * Both price and percentagePrice are nullable, and nothing here ties either one to the
     * option's type.
     */
    class Option(
        val optionValueId: String,
        val type: McOptionValueType,
        val price: BigDecimal?,
        val percentagePrice: BigDecimal?,
        val optionValueDescription: String
    )

    /**
     * SkuOption holds only an id and a description, with no pricing.
     */
    class SkuOption(
        val optionValueId: String,
        val optionValueDescription: String
    )
}
