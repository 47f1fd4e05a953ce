/*
 * Describes one delivery slot: its moment, whether shipping is allowed, and optional available
 * amount and quantity.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

import org.joda.time.DateTime

data class DeliveryTime(
    val time: DateTime,
    val availableForShipping: Boolean,
    val availableAmount: BigDecimal?,
    val availableQuantity: BigDecimal?
)
