/*
 * Same two constants, DRAFT and PUBLISHED, here for an app content item's status.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class AppContentItemStatus {
    DRAFT,
    PUBLISHED
}
