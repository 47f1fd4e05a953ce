/*
 * An item image by filename, description, kind and URL.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class ItemImage(
    val filename: String? = null,
    val description: String? = null,
    val kind: String? = null,
    val imageUrl: String? = null
)
