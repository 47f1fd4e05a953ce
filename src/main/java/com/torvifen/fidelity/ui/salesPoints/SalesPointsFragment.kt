/*
 * Drives a sales point picker whose subclasses decide whether a back arrow shows, whether saving
 * empties the cart without asking, where details navigate and what follows a save. The view model
 * is fetched once the view exists, and the streams for the list, row events and the save button
 * are subscribed in onResume. A save result is either a validation problem or an auth state. A
 * validation problem is shown as a message or as a clear-cart confirmation, and an auth state ends
 * in onConfigurationSaved.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Either
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.fidelity.R
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.model.fi.FiSalesPointValidation
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.functions.Function
import unnamed.SalesPointDetailsNavigation

abstract class SalesPointsFragment : BaseFragment(R.layout.fragment_sales_points) {

    abstract val navigationBackVisible: Boolean

    abstract val isAuthNavigation: Boolean

    abstract fun getSalesPointsDetailDirection(salesPointId: Long): NavDirections

    abstract fun onConfigurationSaved()

    /**
     * Set in onViewCreated and read by onResume and the click handler, so neither may run before
     * the view is created.
     */
    private lateinit var viewModel: SalesPointsViewModel

    private val adapter = SalesPointsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(SalesPointsViewModel::class)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            // Without the back arrow the toolbar shows no navigation icon at all.
            if (navigationBackVisible) setNavigationOnClickListener { activity?.onBackPressed() } else navigationIcon = null
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // The adapter is updated from onNext, so results are moved to the main thread first.
        viewModel.getViewState().observeOn(AppScheduler.main).subscribeResultThenDispose(onNext = { adapter.updateItems(it.salesPoints) })

        // concatMap handles row events one at a time, so a selection finishes before a later
        // notification switch starts.
        adapter.adapterEvents.concatMap(SalesPointsClickHandler(this)).subscribeResultThenDispose()

        // The first-start screen empties the cart of a changed sales point without asking.
        requireView().findViewById<Button>(R.id.saveButton).throttleClicks()
            .concatMap { viewModel.saveConfiguration(clearCart = isAuthNavigation) }
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose(onNext = ::onSaved)
    }

    /**
     * Also receives the result of a confirmed retry, so a validation problem after clearing the
     * cart is reported the same way.
     */
    private fun onSaved(result: Either<FiSalesPointValidation, AuthState>) {
        if (result is Either.Right) return onConfigurationSaved()
        when ((result as Either.Left).a) {
            FiSalesPointValidation.NO_SALES_POINT_AVAILABLE -> showSnackBar(getString(R.string.sales_points_none_available))
            FiSalesPointValidation.NO_MOBILE_COMMERCE_SALES_POINT_SELECTED -> showSnackBar(getString(R.string.sales_points_choose_buy_from))
            // Cancel does nothing; OK saves again with clearCart true and routes that result back
            // to onSaved.
            FiSalesPointValidation.CLEAR_CART -> MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.sales_points_clear_cart_message)
                .setPositiveButton(R.string.common_ok) { _, _ ->
                    viewModel.saveConfiguration(clearCart = true).observeOn(AppScheduler.main).subscribeResultThenDispose(onNext = ::onSaved)
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
    }

    /**
     * Maps each adapter event to one call: selection and notification go to the view model, and
     * details navigation runs on the main thread. Inside that last lambda, this is the handler,
     * not the fragment.
     */
    class SalesPointsClickHandler(val salesPointsFragment: SalesPointsFragment) : Function<SalesPointsAdapter.Event, Observable<McResult<Unit>>> {

        override fun apply(event: SalesPointsAdapter.Event): Observable<McResult<Unit>> = when (event) {
            is SalesPointsAdapter.Event.Selected -> salesPointsFragment.viewModel.select(event.salesPointId)
            is SalesPointsAdapter.Event.Notification -> salesPointsFragment.viewModel.switchNotification(event.salesPointId, event.notify)
            is SalesPointsAdapter.Event.Details -> fromCallableResult(AppScheduler.main) { SalesPointDetailsNavigation(this, event)() }
        }
    }
}
