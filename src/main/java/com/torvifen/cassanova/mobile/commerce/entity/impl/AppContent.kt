/*
 * A titled, positioned group of AppContentItem entries; all members may be null.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AppContent(
    val id: Long? = null,
    val title: String? = null,
    val position: Int? = null,
    val items: List<AppContentItem>? = null
)
