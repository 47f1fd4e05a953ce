/*
 * Two-value status for an app communication: DRAFT or PUBLISHED.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class AppCommunicationStatus {
    DRAFT,
    PUBLISHED
}
