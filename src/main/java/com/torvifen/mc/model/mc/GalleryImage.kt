/*
 * Pairs an image string with optional accompanying text.
 */
package com.torvifen.mc.model.mc

data class GalleryImage(
    val image: String,
    val text: String?
)
