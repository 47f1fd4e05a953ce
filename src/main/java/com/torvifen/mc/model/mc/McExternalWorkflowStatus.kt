/*
 * Lists external order workflow states; declaration order sets each constant's ordinal.
 */
package com.torvifen.mc.model.mc

enum class McExternalWorkflowStatus {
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
