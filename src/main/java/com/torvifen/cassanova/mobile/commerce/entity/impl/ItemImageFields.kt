/*
 * Mirrors ItemImage with one Boolean flag per property.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class ItemImageFields(
    val filename: Boolean? = null,
    val description: Boolean? = null,
    val kind: Boolean? = null,
    val imageUrl: Boolean? = null
)
