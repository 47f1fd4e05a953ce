/*
 * Describes one product in full: its ids, texts, image URLs, base price, priced options and the
 * SKUs that can be sold. Each Sku names its choices with SkuOptionBinding pairs that point by id
 * to a SkuOption and one of its SkuOptionValue entries. The nested classes are plain classes, not
 * data classes, so ProductDetail's generated equals compares their list elements by identity.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

data class ProductDetail(
        val itemId: String,
        val categoryId: String,
        val departmentId: String,
        val taxId: String,
        val itemDescription: String,
        val itemDescriptionExtended: String?,
        val itemImagesUrls: List<String>,
        val itemPrice: Price,
        val options: List<Option>,
        val skuOptions: List<SkuOption>,
        val skus: List<Sku>,
        val soldByWeight: Boolean,
        val cartItem: CartItem?
) {

    /**
     * position is nullable, so an option may carry no ordering value.
     */
    class Option(
            val optionId: String,
            val optionDescription: String,
            val optionValues: List<OptionValue>,
            val position: Int?
    )

    /**
     * Each value repeats its option's optionId; its own price may be null.
     */
    class OptionValue(
            val optionId: String,
            val optionValueId: String,
            val optionValueType: McOptionValueType,
            val optionValue: String,
            val price: Price?,
            val isDefault: Boolean,
            val position: Int?
    )

    class SkuOptionBinding(
            val skuOptionId: String,
            val skuOptionValueId: String
    )

    class SkuOptionValue(
        val skuOptionId: String,
        val skuOptionValueId: String,
        val skuOptionValue: String
    )

    /**
     * stockLevel is a nullable BigDecimal, so it can hold fractional quantities.
     */
    class Sku(
        val skuId: String,
        val skuDescription: String,
        val skuOptionBindings: List<SkuOptionBinding>,
        val skuPrice: Price,
        val stockLevel: BigDecimal?
    )

    class SkuOption(
        val skuOptionId: String,
        val skuOptionDescription: String,
        val skuOptionValues: List<SkuOptionValue>
    )

    /**
     * isPercentage marks price as a percentage rather than a plain amount.
     */
    class Price(
        val price: BigDecimal,
        val isPercentage: Boolean
    )
}
