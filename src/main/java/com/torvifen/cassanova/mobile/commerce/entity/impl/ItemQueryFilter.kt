/*
 * Groups description, code and keyword lists used by ItemFilter.composite.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class ItemQueryFilter(
    val description: List<String>? = null,
    val codes: List<String>? = null,
    val searchKeywords: List<String>? = null
)
