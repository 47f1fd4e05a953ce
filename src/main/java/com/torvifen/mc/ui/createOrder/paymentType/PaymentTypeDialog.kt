/*
 * Offers the payment types of the create-order view state in a selection dialog, labelled by their
 * display text. Each item carries its own selected flag, so the state decides which one is marked.
 * A choice hands its PaymentType to selectPaymentType within a view-state update made through the
 * view model.
 */
package com.torvifen.mc.ui.createOrder.paymentType

import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionAdapter
import com.torvifen.mc.ui.createOrder.CreateOrderSelectionDialog
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderPaymentType
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import io.reactivex.Observable

internal class PaymentTypeDialog : CreateOrderSelectionDialog<CreateOrderPaymentType>(
    CreateOrderSelectionAdapter({ it.display })
) {
    override fun items(state: CreateOrderViewState): List<CreateOrderPaymentType> = state.paymentTypes

    override fun isSelected(state: CreateOrderViewState, item: CreateOrderPaymentType): Boolean = item.selected

    override fun dialogTitle(): String = getString(R.string.order_payment)

    override fun onItemSelected(item: CreateOrderPaymentType): Observable<McResult<Unit>> =
        viewModel.updateViewState { selectPaymentType(item.paymentType) }
}
