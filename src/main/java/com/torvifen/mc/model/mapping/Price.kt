/*
 * Maps commerce price entries to product prices, keeps the prices that apply to a sales point, and
 * picks the one price that applies to a SKU.
 */
package com.torvifen.mc.model.mapping

import com.torvifen.cassanova.mobile.commerce.entity.impl.Price
import com.torvifen.mc.model.mc.ProductDetail

/**
 * When both values are set, the absolute price wins; the Boolean marks a percentage.
 */
internal fun Price.toProductPrice(): ProductDetail.Price? {
    val price = price
    val percentagePrice = percentagePrice
    return when {
        price != null -> ProductDetail.Price(price, false)
        percentagePrice != null -> ProductDetail.Price(percentagePrice, true)
        else -> null
    }
}

/**
 * Sorting puts a null begin or end first; false sorts before true, so a SKU-specific price beats a
 * generic one with equal dates.
 */
internal fun List<Price>.getPrice(skuId: String?): Price? = if (skuId != null) {
    filter { it.idSku == skuId  || it.idSku == null }
} else {
    filter { it.idSku == null }
}.sortedWith(compareBy<Price>({ it.begin }, { it.end }, { it.idSku == null })).firstOrNull()

internal fun List<Price>.filterPriceBySalesPointAndSalesMode(idSalesPoint: Long):List<Price> =
    filter { it.idSalesPoint == null || it.idSalesPoint == idSalesPoint }
