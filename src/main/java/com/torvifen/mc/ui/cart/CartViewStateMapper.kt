/*
 * Builds the cart screen state: cartCombiner pairs the login flag with the cart, and
 * cartViewStateMapper destructures that pair, copying each cart line into a view item with its
 * options, features and flags.
 */
package com.torvifen.mc.ui.cart

import com.torvifen.mc.model.mc.Cart
import java.math.BigDecimal

val cartCombiner = { isLogged: Boolean, cart: Cart -> isLogged to cart }

/**
 * cartQuantity counts the whole SKU across lines, the line itself included: two lines of one SKU
 * with quantities 2 and 3 both get 5, and a lone line gets its own quantity.
 */
val cartViewStateMapper = { (isLogged, cart): Pair<Boolean, Cart> ->
    CartViewState(
        isLogged = isLogged,
        items = cart.items.map { item ->
            CartViewState.Item(
                cartItemId = item.id,
                itemId = item.itemId,
                skuId = item.skuId,
                itemDescription = item.itemDescription,
                skuDescription = item.skuDescription,
                price = item.price,
                imageUrl = item.imageUrl,
                quantity = item.quantity,
                options = item.options.map { CartViewState.Item.Option(it.optionValueId, it.type, it.optionValueDescription) },
                features = item.skuOptions.map { CartViewState.Item.Feature(it.optionValueId, it.optionValueDescription) },
                stockLevel = item.stockLevel,
                cartQuantity = cart.items.filter { it.skuId == item.skuId }.fold(BigDecimal.ZERO) { acc, sameSkuItem -> acc + sameSkuItem.quantity },
                productChanged = item.productChanged,
                productNotAvailable = item.productNotAvailable,
            )
        },
        minimumOrderAmount = cart.minimumOrderAmount,
        variation = cart.variation,
    )
}
