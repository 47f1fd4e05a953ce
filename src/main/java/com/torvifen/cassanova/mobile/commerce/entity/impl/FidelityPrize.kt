/*
 * A prize with image, name and description, and a cost and extra cost held as BigDecimal.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import java.math.BigDecimal

data class FidelityPrize(
    val id: Long? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val description: String? = null,
    val cost: BigDecimal? = null,
    val extraCost: BigDecimal? = null
)
