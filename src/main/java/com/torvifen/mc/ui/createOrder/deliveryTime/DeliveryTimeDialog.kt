/*
 * Shows the delivery times of the create-order view state as short times in a selection dialog and
 * marks the one equal to the state's selected time. Picking a time updates the view state through
 * the view model. In that same update it selects the time and clears the selectingDeliveryTime
 * flag.
 */
package com.torvifen.mc.ui.createOrder.deliveryTime

import com.torvifen.mc.common.displayShortTime
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.DeliveryTime
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionAdapter
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionDialog
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import io.reactivex.Observable

internal class DeliveryTimeDialog : CreateOrderSelectionDialog<DeliveryTime>(
    CreateOrderSelectionAdapter({ it.time.displayShortTime() })
) {
    // A null list of times shows an empty dialog.
    override fun items(state: CreateOrderViewState): List<DeliveryTime> = state.deliveryTimes.orEmpty()

    override fun isSelected(state: CreateOrderViewState, item: DeliveryTime): Boolean = item == state.selectedDeliveryTime

    override fun dialogTitle(): String = getString(R.string.order_delivery_time_time)

    override fun onItemSelected(item: DeliveryTime): Observable<McResult<Unit>> =
        viewModel.updateViewState { selectDeliveryTime(item.time).copy(selectingDeliveryTime = false) }
}
