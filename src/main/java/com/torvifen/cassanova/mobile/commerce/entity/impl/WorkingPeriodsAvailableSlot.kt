/*
 * One available slot: its start Timestamp, the remaining order amount and orderable pieces as
 * BigDecimal, and the count of deliverable orders.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.commons.util.date.Timestamp
import java.math.BigDecimal

data class WorkingPeriodsAvailableSlot(
    val start: Timestamp? = null,
    val availableOrdersAmount: BigDecimal? = null,
    val availablePiecesOrderable: BigDecimal? = null,
    val availableDeliverableOrders: Int? = null
)
