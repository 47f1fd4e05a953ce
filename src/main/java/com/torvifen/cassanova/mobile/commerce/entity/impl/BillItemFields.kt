/*
 * Mirrors BillItem property by property. Scalar properties become nullable Boolean flags, while
 * optionValues and sku take nested Fields types, so one instance describes a tree of chosen
 * properties reaching into option values and skus.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class BillItemFields(
    val idItem: Boolean? = null,
    val idSku: Boolean? = null,
    val idCategory: Boolean? = null,
    val idDepartment: Boolean? = null,
    val idTax: Boolean? = null,
    val rowNumber: Boolean? = null,
    val quantity: Boolean? = null,
    val price: Boolean? = null,
    val variation: Boolean? = null,
    val variationType: Boolean? = null,
    val doDiscount: Boolean? = null,
    val shippingCost: Boolean? = null,
    val note: Boolean? = null,
    val optionValues: BillItemOptionValueFields? = null,
    val sku: SkuFields? = null
)
