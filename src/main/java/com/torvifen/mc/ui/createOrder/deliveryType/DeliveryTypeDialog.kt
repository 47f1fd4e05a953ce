/*
 * Offers the delivery types held in the create-order view state, labelled by their display text,
 * in a selection dialog. The selected mark comes from each item's own flag rather than from a
 * comparison with the state. Picking a type passes its mode to selectDeliveryType inside a
 * view-state update.
 */
package com.torvifen.mc.ui.createOrder.deliveryType

import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionAdapter
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionDialog
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import com.torvifen.mc.ui.createOrder.viewState.DeliveryType
import io.reactivex.Observable

internal class DeliveryTypeDialog : CreateOrderSelectionDialog<DeliveryType>(
    CreateOrderSelectionAdapter({ it.displayType })
) {
    override fun items(state: CreateOrderViewState): List<DeliveryType> = state.deliveryTypes

    override fun isSelected(state: CreateOrderViewState, item: DeliveryType): Boolean = item.selected

    override fun dialogTitle(): String = getString(R.string.order_delivery)

    override fun onItemSelected(item: DeliveryType): Observable<McResult<Unit>> =
        viewModel.updateViewState { selectDeliveryType(item.type) }
}
