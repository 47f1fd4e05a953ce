/*
 * Criteria for selecting items: by ids, category ids, an ItemQueryFilter, child category ids,
 * description, unit or code text, and a deleted flag. Every criterion defaults to null.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class ItemFilter(
    val ids: List<String>? = null,
    val categoryIds: List<String>? = null,
    val composite: ItemQueryFilter? = null,
    val allL2ChildCategoryIds: List<String>? = null,
    val byDescription: String? = null,
    val byUnit: String? = null,
    val byCode: String? = null,
    val deleted: Boolean? = null
)
