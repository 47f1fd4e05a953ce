/*
 * Reports whether an item can be added, with its stock, carted and addable quantities.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

class CartAvailability(
    val canAdd: Boolean,
    val stockLevel: BigDecimal,
    val alreadyInCart: BigDecimal,
    val addable: BigDecimal
)
