/*
 * Describes one cart line: product identifiers, unit and total price, stock flags, and chosen
 * options.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

/**
 * A plain class without an equals override, so two items are equal only if they are the same
 * instance.
 */
class CartItem(
    val id: Long,
    val categoryId: String,
    val itemId: String,
    val skuId: String,
    val price: BigDecimal,
    val quantity: BigDecimal,
    val totalPrice: BigDecimal,
    val soldByWeight: Boolean,
    val itemDescription: String,
    val skuDescription: String,
    val imageUrl: String?,
    val departmentId: String,
    val taxId: String,
    val productChanged: Boolean,
    val productNotAvailable: Boolean,
    val stockLevel: BigDecimal?,
    val options: List<Option>,
    val skuOptions: List<SkuOption>
) {
    class SkuOption(val optionValueId: String, val optionValueDescription: String)
    /**
     * An option can carry an absolute price, a percentage price, or neither, since both are
     * nullable.
     */
    class Option(val optionValueId: String, val type: McOptionValueType, val price: BigDecimal?, val percentagePrice: BigDecimal?, val optionValueDescription: String)
}
