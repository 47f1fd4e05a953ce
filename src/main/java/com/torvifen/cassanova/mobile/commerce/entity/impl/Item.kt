/*
 * An item for sale, keyed by a string id. It has category, department and tax ids alongside the
 * resolved Department and Category, its skus, option and option-value bindings, prices and images,
 * a sold-by-weight flag and an extended description.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Item(
    val id: String? = null,
    val description: String? = null,
    val idCategory: String? = null,
    val idDepartment: String? = null,
    val idTax: String? = null,
    val department: Department? = null,
    val category: Category? = null,
    val sku: List<Sku>? = null,
    val optionBindings: List<OptionBinding>? = null,
    val optionValueBindings: List<OptionValueBinding>? = null,
    val prices: List<Price>? = null,
    val itemImages: List<ItemImage>? = null,
    val soldByWeight: Boolean? = null,
    val descriptionExtended: String? = null
)
