/*
 * Mirrors Item. Each nested entity or list of entities takes its own Fields type, such as
 * CategoryFields or SkuFields, and the scalar properties become Boolean flags. One instance can
 * therefore reach through sku into item again, because SkuFields nests ItemFields.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class ItemFields(
    val id: Boolean? = null,
    val description: Boolean? = null,
    val idCategory: Boolean? = null,
    val idDepartment: Boolean? = null,
    val idTax: Boolean? = null,
    val department: DepartmentFields? = null,
    val category: CategoryFields? = null,
    val sku: SkuFields? = null,
    val optionBindings: OptionBindingFields? = null,
    val optionValueBindings: OptionValueBindingFields? = null,
    val prices: PriceFields? = null,
    val itemImages: ItemImageFields? = null,
    val soldByWeight: Boolean? = null,
    val descriptionExtended: Boolean? = null
)
