/*
 * Turns raw cart data into display-ready totals and per-item labels and error flags for a cart
 * screen. Every value is computed once, when the object is built. The subtotal feeds both the
 * minimum-order check and the total after the variation is applied. Each Item builds its own
 * labels from its stock level and quantities, using string resources fetched with getString.
 */
package com.torvifen.mc.ui.cart

import com.torvifen.mc.common.permute
import com.torvifen.mc.common.toPercentageString
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.common.toQuantityString
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.McOptionValueType
import com.torvifen.mc.singleton.getString
import java.math.BigDecimal

data class CartViewState(
    val isLogged: Boolean,
    val items: List<Item>,
    val minimumOrderAmount: BigDecimal?,
    val variation: BigDecimal?,
) {

    /**
     * Sums price times quantity for each item, and an empty list gives zero; for example, 2.50 × 3
     * plus 1.00 × 2 gives 9.50.
     */
    val subTotal = items.fold(BigDecimal.ZERO) { acc, item -> acc + item.price * item.quantity }
    val displaySubTotal = subTotal.toPriceString()
    val displayMinimumAmount = minimumOrderAmount?.let { "$displaySubTotal / ${it.toPriceString()}" }
    val displayVariation = variation?.toPercentageString()

    /**
     * A null minimum always counts as satisfied.
     */
    val minimumAmountSatisfied = minimumOrderAmount == null || subTotal >= minimumOrderAmount
    val totalPrice = variation?.let {
        // The variation is a percentage taken off the subtotal: 10 gives a factor of 0.9, so 50
        // becomes 45, while a negative variation raises the total.
        val factor = BigDecimal.ONE - it.divide(BigDecimal(100))
        subTotal * factor
    } ?: subTotal
    val displayTotalPrice = totalPrice.toPriceString()

    data class Item(
        val cartItemId: Long,
        val itemId: String,
        val skuId: String,
        val itemDescription: String,
        val skuDescription: String,
        val price: BigDecimal,
        val imageUrl: String?,
        val quantity: BigDecimal,
        val options: List<Option>,
        val features: List<Feature>,
        val stockLevel: BigDecimal?,
        val cartQuantity: BigDecimal,
        val productChanged: Boolean,
        val productNotAvailable: Boolean,
    ) {
        val priceDisplay = price.toPriceString()
        val quantityDisplay = quantity.toQuantityString()

        // Builds one "itemDescription - a - b" string for each list returned by permute, so a SKU
        // description matching any of them can be recognised.
        private val featureCombinations = features.map { it.description }.permute().map { it.joinToString(prefix = "$itemDescription - ", separator = " - ") }
        // The SKU description is hidden when it only repeats the item description followed by its feature values
        val skuDescriptionVisible = skuDescription.isNotEmpty() && skuDescription != itemDescription && !featureCombinations.contains(skuDescription)

        val skuOptionsVisible = features.any()
        val skuOptionsDisplay = features.joinToString(", ") { it.description }

        val optionsVisible = options.any()
        val optionsDisplay = options.joinToString(", ") { it.display }

        val stockLevelVisible = stockLevel != null
        // Positive stock shows the amount available, zero or negative stock shows the
        // not-available text, and null gives an empty string while stockLevelVisible is false.
        val stockLevelDisplay = when {
            stockLevel != null && stockLevel > BigDecimal.ZERO -> getString(R.string.cart_item_availability, stockLevel.toQuantityString())
            stockLevel != null && stockLevel <= BigDecimal.ZERO -> getString(R.string.cart_item_product_not_available)
            else -> ""
        }
        // This is true only when the stock is known and non-negative and the cart quantity exceeds
        // it, which guarantees the stockLevel!! below is non-null; stock 3 with a cart of 5
        // reports 2 over.
        val cartAvailabilityErrorVisible = stockLevel != null && stockLevel >= BigDecimal.ZERO && cartQuantity > stockLevel
        val cartAvailabilityErrorDisplay =
            if (cartAvailabilityErrorVisible) getString(R.string.cart_item_quantity_over_availability, (cartQuantity - stockLevel!!).toQuantityString()) else ""

        // Unlike most fields, this is re-evaluated on each read.
        val hasProductError: Boolean get() = productChanged || productNotAvailable
        val hasError: Boolean get() = cartAvailabilityErrorVisible || hasProductError

        data class Option(
            val optionValueId: String,
            val type: McOptionValueType,
            val description: String,
        ) {

            /**
             * Prefixes "+ " or "- " according to the type, and any other type shows the
             * description alone.
             */
            val display = ("${when (type) {
                McOptionValueType.POSITIVE -> "+ "
                McOptionValueType.NEGATIVE -> "- "
                else -> ""
            }}$description")
        }

        data class Feature(
            val optionValueId: String,
            val description: String,
        )
    }
}
