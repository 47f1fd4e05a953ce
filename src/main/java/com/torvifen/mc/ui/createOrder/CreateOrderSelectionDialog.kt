/*
 * Subclasses choose which items of the create-order state to list and which are checked; the
 * dialog shares the create-order view model and rebuilds the list on every new state.
 */
package com.torvifen.mc.ui.createOrder

import android.os.Bundle
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import com.torvifen.mc.ui.dialog.SelectionDialog
import io.reactivex.Observable

/**
 * Lists items of the create-order state; leaving without a choice ends the confirm walk-through.
 */
internal abstract class CreateOrderSelectionDialog<T : Any>(private val selectionAdapter: CreateOrderSelectionAdapter<T>) :
    SelectionDialog<T>(selectionAdapter) {

    protected lateinit var viewModel: CreateOrderViewModel

    abstract fun items(state: CreateOrderViewState): List<T>

    abstract fun isSelected(state: CreateOrderViewState, item: T): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the create-order navigation graph, so the dialog shares one state with the
        // other screens of that flow.
        viewModel = getNavigationHostViewModel(R.id.createOrderNavigation, CreateOrderViewModel::class)
    }

    override fun onResume() {
        super.onResume()
        // Subscribed after super.onResume, so this stream ends at the next pause and is made again
        // on resume.
        viewModel.getViewState()
            .observeOn(AppScheduler.main)
            .subscribeViewStateThenDispose { state ->
                selectionAdapter.isSelected = { isSelected(state, it) }
                // isSelected was replaced just before, so the rebinds this diff triggers already
                // check against the new state.
                selectionAdapter.updateItems(items(state))
            }
    }

    override fun onPositiveButtonClick(): Observable<McResult<Unit>> =
        viewModel.updateViewState { copy(creatingOrder = false, selectingDeliveryTime = false) }

    override fun onBackPressedDismiss(): Observable<McResult<Unit>> =
        viewModel.updateViewState { copy(creatingOrder = false, selectingDeliveryTime = false) }
}
