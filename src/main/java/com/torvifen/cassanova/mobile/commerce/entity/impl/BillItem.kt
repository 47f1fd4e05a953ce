/*
 * One row of a bill. It holds the ids of its item, sku, category, department and tax, a row
 * number, and quantity and price as BigDecimal. It also has a variation with its VariationType,
 * discount and shipping-cost flags, a note, the chosen option values and the resolved Sku.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.VariationType
import java.math.BigDecimal

data class BillItem(
    val idItem: String? = null,
    val idSku: String? = null,
    val idCategory: String? = null,
    val idDepartment: String? = null,
    val idTax: String? = null,
    val rowNumber: Int? = null,
    val quantity: BigDecimal? = null,
    val price: BigDecimal? = null,
    val variation: BigDecimal? = null,
    val variationType: VariationType? = null,
    val doDiscount: Boolean? = null,
    val shippingCost: Boolean? = null,
    val note: String? = null,
    val optionValues: List<BillItemOptionValue>? = null,
    val sku: Sku? = null
)
