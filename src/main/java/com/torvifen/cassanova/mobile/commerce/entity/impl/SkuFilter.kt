/*
 * Looks up skus by ids, price id, item id or code, barcode, or warehouse reference; unset criteria
 * stay null.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class SkuFilter(
    val ids: List<String>? = null,
    val byPriceId: String? = null,
    val byItemId: String? = null,
    val byItemCode: String? = null,
    val byBarcode: String? = null,
    val byWarehouseReference: String? = null
)
