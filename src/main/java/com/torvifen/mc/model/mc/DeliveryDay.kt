/*
 * Pairs one calendar day with its selectable delivery times.
 */
package com.torvifen.mc.model.mc

import com.torvifen.mc.common.displayDeliveryDay

import org.joda.time.LocalDate

data class DeliveryDay(
    val day: LocalDate,
    val times: List<DeliveryTime>
) {
    /**
     * Computed once at construction; as a body property it is left out of equals, hashCode and
     * copy.
     */
    val display = displayDeliveryDay(day)
}
