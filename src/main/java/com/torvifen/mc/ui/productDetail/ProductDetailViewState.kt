/*
 * Holds everything the product-detail screen shows for one product, with the chosen SKU, option
 * values and quantity. From these it derives display fields, prices and the add-to-cart check.
 * `from` builds the first state from a product and an optional cart item. Dialogs then make copies
 * with a new selection, and every derived field is recomputed on each copy. toUpsertCartItem turns
 * the current selection into the cart request. The private helpers at the end convert the product
 * model's SKUs, option values and prices.
 */
package com.torvifen.mc.ui.productDetail

import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.common.toQuantityString
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.CartItem
import com.torvifen.mc.model.mc.McOptionValueType
import com.torvifen.mc.model.mc.McSalesPointDetails
import com.torvifen.mc.model.mc.McUpsertCartItem
import com.torvifen.mc.model.mc.ProductDetail
import com.torvifen.mc.singleton.getString
import java.math.BigDecimal

data class ProductDetailViewState(
    val product: ProductDetail,
    val cartItemId: Long?,
    val selectedSku: Sku?,
    val selectedOptionValues: List<OptionValue>,
    val qt: BigDecimal?,
    val addingToCart: Boolean = false,
) {

    val imagesUrls = product.itemImagesUrls
    val description = product.itemDescription
    val descriptionExtended = product.itemDescriptionExtended
    val soldByWeight = product.soldByWeight

    val skus = product.skus.map { it.toSku(product, it.skuId == selectedSku?.skuId) }
    val options = product.options.flatMap { option -> option.optionValues.map { it.toOptionValue(option.optionDescription) } }

    /**
     * A SKU's price is resolved against the item price. If no SKU is selected, or it is not found,
     * the item price is used.
     */
    private val basePrice = product.skus.firstOrNull { it.skuId == selectedSku?.skuId }?.skuPrice?.amount(product.itemPrice.price)
        ?: product.itemPrice.price
    /**
     * Each option adds its amount computed on the base price, not on the running total. For
     * example, a base of 12 with a +10% option and a NEGATIVE fixed 2 option gives 12 + 1.2 - 2 =
     * 11.2.
     */
    val unitPrice = selectedOptionValues.fold(basePrice) { acc, optionValue -> acc + optionValue.amount(basePrice) }
    /**
     * A missing quantity counts as 1. With unitPrice 11.2 and qt 3, the total shown is
     * toPriceString of 33.6.
     */
    val displayTotalPrice = (unitPrice * (qt ?: BigDecimal.ONE)).toPriceString()

    /**
     * Each SKU option takes its value from the selected SKU's binding. The value is an empty
     * string when no SKU is selected or no binding or value matches.
     */
    val features = product.skuOptions.map { option ->
        Feature(option.skuOptionDescription, product.skus.firstOrNull { it.skuId == selectedSku?.skuId }?.skuOptionBindings
            ?.firstOrNull { it.skuOptionId == option.skuOptionId }
            ?.let { binding -> option.skuOptionValues.firstOrNull { it.skuOptionValueId == binding.skuOptionValueId }?.skuOptionValue } ?: "")
    }

    val detailEditOptionsVisible = options.any()
    val detailSelectedOptionVisible = selectedOptionValues.any()
    val detailFeaturesVisible = features.any()
    /**
     * The SKU list is offered only when there is a real choice and there are no features to show
     * instead.
     */
    val detailSkusVisible = skus.size > 1 && features.isEmpty()
    val detailDisplaySku = selectedSku?.description
    val qtDisplay = qt?.toQuantityString()

    /**
     * The order of these branches matters. A product with no available SKU reports NO_STOCK even
     * when nothing is selected. A quantity of zero or below counts the same as no quantity.
     */
    val check = when {
        skus.none { it.available } -> Check.NO_STOCK
        selectedSku == null -> Check.NO_SKU
        !selectedSku.available -> Check.NO_STOCK
        qt == null || qt <= BigDecimal.ZERO -> Check.NO_QT
        else -> Check.CAN_ADD
    }

    /**
     * The SKU must belong to this product, because product.skus.first throws when none matches.
     * Line total is unitPrice times quantity, for example 11.2 * 3 = 33.6.
     */
    fun toUpsertCartItem(sku: Sku, quantity: BigDecimal) = McUpsertCartItem(
        cartItemId, sku.skuId, sku.stockLevel, unitPrice, quantity, unitPrice * quantity, soldByWeight, description, sku.description,
        product.itemId, product.categoryId, product.departmentId, product.taxId, imagesUrls.firstOrNull(),
        selectedOptionValues.map {
            // A fixed price goes to the first price slot and a percentage to the second, so at
            // most one of them is non-null.
            McUpsertCartItem.Option(
                it.optionValueId, it.type, it.price?.takeUnless { p -> p.isPercentage }?.price, it.price?.takeIf { p -> p.isPercentage }?.price,
                it.description
            )
        },
        product.skus.first { it.skuId == sku.skuId }.skuOptionBindings.mapNotNull { binding ->
            product.skuOptions.firstOrNull { it.skuOptionId == binding.skuOptionId }?.skuOptionValues
                ?.firstOrNull { it.skuOptionValueId == binding.skuOptionValueId }
                ?.let { McUpsertCartItem.SkuOption(it.skuOptionValueId, it.skuOptionValue) }
        }
    )

    data class Sku(
        val skuId: String,
        val description: String,
        val displayStockLevel: String,
        val displayPrice: String,
        val stockLevel: BigDecimal?,
        val selected: Boolean,
        val available: Boolean,
    )

    data class OptionValue(
        val optionGroupItemId: String,
        val optionValueId: String,
        val optionDescription: String,
        val description: String,
        val type: McOptionValueType,
        val price: ProductDetail.Price?,
    ) {
        // A NEGATIVE value is subtracted by negating its amount, and an option without a price
        // adds zero.
        fun amount(base: BigDecimal): BigDecimal =
            price?.amount(base)?.let { if (type == McOptionValueType.NEGATIVE) it.negate() else it } ?: BigDecimal.ZERO
    }

    data class Feature(val description: String, val value: String)

    sealed class Check {
        object NO_STOCK : Check()
        object NO_SKU : Check()
        object NO_QT : Check()
        object CAN_ADD : Check()
        class ORDER_LIMIT(val salesPointDetails: McSalesPointDetails) : Check()
    }

    companion object {
        fun from(product: ProductDetail, cartItem: CartItem?): ProductDetailViewState {
            // A cart item's SKU wins. Otherwise a SKU is preselected only when the product has
            // exactly one, since singleOrNull gives null for none or several.
            val skuId = cartItem?.skuId ?: product.skus.singleOrNull()?.skuId
            val options = product.options.flatMap { option -> option.optionValues.map { it.toOptionValue(option.optionDescription) } }
            return ProductDetailViewState(
                product = product,
                cartItemId = cartItem?.id,
                selectedSku = product.skus.firstOrNull { it.skuId == skuId }?.toSku(product, true),
                selectedOptionValues = if (cartItem != null) {
                    // When editing a cart line, only option values whose ids appear in the cart
                    // item are selected. Values no longer in the product are dropped.
                    options.filter { option -> cartItem.options.any { it.optionValueId == option.optionValueId } }
                } else {
                    product.options.flatMap { option ->
                        option.optionValues.filter { it.isDefault }.map { it.toOptionValue(option.optionDescription) }
                    }
                },
                qt = cartItem?.quantity,
            )
        }
    }
}

/**
 * A percentage is taken as a share of base, so a price of 120 on a base of 10 gives 12. A fixed
 * price ignores base.
 */
private fun ProductDetail.Price.amount(base: BigDecimal): BigDecimal = if (isPercentage) base * price / BigDecimal(100) else price

private fun ProductDetail.Sku.toSku(product: ProductDetail, selected: Boolean) = ProductDetailViewState.Sku(
    skuId = skuId,
    description = skuDescription,
    displayStockLevel = stockLevel?.let { getString(R.string.cart_item_availability, it.toQuantityString()) } ?: "",
    displayPrice = skuPrice.amount(product.itemPrice.price).toPriceString(),
    stockLevel = stockLevel,
    selected = selected,
    available = stockLevel == null || stockLevel > BigDecimal.ZERO,
)

private fun ProductDetail.OptionValue.toOptionValue(optionDescription: String) =
    ProductDetailViewState.OptionValue(optionValueId, optionValueId, optionDescription, optionValue, optionValueType, price)
