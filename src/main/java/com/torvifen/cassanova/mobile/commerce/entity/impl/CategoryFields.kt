/*
 * Mirrors Category: the binding and image lists take nested Fields types, and the remaining
 * properties are Boolean flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class CategoryFields(
    val id: Boolean? = null,
    val name: Boolean? = null,
    val itemBindings: OptionBindingFields? = null,
    val categoryBindings: OptionValueBindingFields? = null,
    val mobileCommercePosition: Boolean? = null,
    val images: ItemImageFields? = null,
    val allChildrenIds: Boolean? = null
)
