/*
 * A category with its option and option-value bindings, its mobile commerce position, its images
 * and the ids of all its child categories.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Category(
    val id: String? = null,
    val name: String? = null,
    val itemBindings: List<OptionBinding>? = null,
    val categoryBindings: List<OptionValueBinding>? = null,
    val mobileCommercePosition: Int? = null,
    val images: List<ItemImage>? = null,
    val allChildrenIds: List<String>? = null
)
