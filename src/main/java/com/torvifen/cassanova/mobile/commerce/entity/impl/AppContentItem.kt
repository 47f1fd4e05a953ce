/*
 * One entry of an AppContent group, with title, position, image, description and an
 * AppContentItemStatus; every property defaults to null.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.AppContentItemStatus

data class AppContentItem(
    val id: Long? = null,
    val title: String? = null,
    val position: Int? = null,
    val imageUrl: String? = null,
    val description: String? = null,
    val status: AppContentItemStatus? = null
)
