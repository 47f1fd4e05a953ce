/*
 * What the orders screen shows: whether the customer is logged in, and the loaded orders.
 */
package com.torvifen.mc.ui.orders

import com.torvifen.mc.model.mc.McOrder

data class McOrdersViewState(
    val logged: Boolean,
    val orders: List<McOrder>
)
