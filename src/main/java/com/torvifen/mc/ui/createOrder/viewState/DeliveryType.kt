/*
 * One delivery mode with its label and whether the form has it selected.
 */
package com.torvifen.mc.ui.createOrder.viewState

import com.torvifen.mc.model.mc.McDeliveryMode

data class DeliveryType(val type: McDeliveryMode, val displayType: String, val selected: Boolean)
