/*
 * Reports one order-creation error code, optionally tied to a SKU and item rows.
 */
package com.torvifen.mc.model.mc

data class CreateOrderError(
  val code: CreateOrderErrorCode,
  val idSku: String?,
  val rowNumbers: List<Int>?
)
