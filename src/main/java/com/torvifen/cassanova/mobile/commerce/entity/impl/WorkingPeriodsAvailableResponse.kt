/*
 * Wraps the list of available working-period slots.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class WorkingPeriodsAvailableResponse(
    val slots: List<WorkingPeriodsAvailableSlot>? = null
)
