/*
 * Dialog for choosing the delivery day of the order being created. It uses the view model shared
 * across the order navigation graph, fills its list from the view state on every resume and writes
 * the chosen day back. Both the positive button and back clear creatingOrder and
 * selectingDeliveryTime.
 */
package com.torvifen.mc.ui.createOrder.deliveryDay

import android.os.Bundle

import androidx.navigation.fragment.navArgs

import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.DeliveryDay
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel
import com.torvifen.mc.ui.dialog.SelectionDialog

import io.reactivex.Observable

internal class DeliveryDayDialog : SelectionDialog<DeliveryDay>(DeliveryDayAdapter()) {

    private lateinit var viewModel: CreateOrderViewModel

    private val args: DeliveryDayDialogArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getNavigationHostViewModel(R.id.createOrderNavigation, CreateOrderViewModel::class)
    }

    override fun onResume() {
        super.onResume()
        // Moves to the main thread before touching the adapter; the selected day is marked only
        // when the adapter is a DeliveryDayAdapter, and then the items are replaced.
        viewModel.getViewState()
            .observeOn(AppScheduler.main)
            .subscribeViewStateThenDispose {
                (adapter as? DeliveryDayAdapter)?.selectedDeliveryDay = it.selectedDeliveryDay
                adapter.updateItems(it.deliveryDays)
            }
    }

    override fun dialogTitle(): String = getString(R.string.order_delivery_time_day)

    /**
     * The selectingDeliveryTime flag is copied from the navigation argument, so the state keeps
     * whatever value the caller passed.
     */
    override fun onItemSelected(item: DeliveryDay): Observable<McResult<Unit>> =
        viewModel.updateViewState { selectDeliveryDay(item.day).copy(selectingDeliveryTime = args.selectingDeliveryTime) }

    override fun onPositiveButtonClick(): Observable<McResult<Unit>> =
        viewModel.updateViewState { copy(creatingOrder = false, selectingDeliveryTime = false) }

    override fun onBackPressedDismiss(): Observable<McResult<Unit>> =
        viewModel.updateViewState { copy(creatingOrder = false, selectingDeliveryTime = false) }
}
