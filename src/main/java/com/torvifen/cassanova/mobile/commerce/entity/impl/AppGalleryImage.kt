/*
 * Pairs an image URL with a text caption; either may be null.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AppGalleryImage(
    val imageUrl: String? = null,
    val text: String? = null
)
