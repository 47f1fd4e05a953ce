/*
 * Ten workflow statuses; reordering them changes each constant's ordinal and compareTo result.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class ExternalWorkflowStatus {
    REQUESTED,
    REJECTED,
    CANCELED,
    ACCEPTED,
    PROCESSING,
    READY,
    SHIPPING,
    SHIPPED,
    DELIVERING,
    COMPLETED
}
