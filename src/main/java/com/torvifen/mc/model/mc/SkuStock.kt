/*
 * Stock level of one SKU by id; the level may be null.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

data class SkuStock(
    val skuId: String,
    val stockLevel: BigDecimal?
)
