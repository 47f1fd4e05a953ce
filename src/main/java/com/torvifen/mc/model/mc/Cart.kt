/*
 * Holds cart items with an optional minimum order amount and variation.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

class Cart(
    val items: List<CartItem>,
    val minimumOrderAmount: BigDecimal?,
    val variation: BigDecimal?
)
