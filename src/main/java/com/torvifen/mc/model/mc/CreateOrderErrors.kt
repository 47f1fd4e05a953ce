/*
 * Groups several CreateOrderError entries into a single value.
 */
package com.torvifen.mc.model.mc

data class CreateOrderErrors(
  val errors: List<CreateOrderError>
)
