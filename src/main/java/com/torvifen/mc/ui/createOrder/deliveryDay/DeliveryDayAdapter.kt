/*
 * Lists delivery days by their display text and marks as selected the day equal to
 * selectedDeliveryDay, which is read again on every check.
 */
package com.torvifen.mc.ui.createOrder.deliveryDay

import com.torvifen.mc.model.mc.DeliveryDay
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionAdapter
import org.joda.time.LocalDate

internal class DeliveryDayAdapter : CreateOrderSelectionAdapter<DeliveryDay>({ it.display }) {

    var selectedDeliveryDay: LocalDate? = null

    init {
        isSelected = { it.day == selectedDeliveryDay }
    }
}
