/*
 * Lists the customer's orders with pull-to-refresh and paging. It routes row events to the order
 * detail, to a payment retry or to the TsPay and Stripe payment screens. The view model is fetched
 * in onViewCreated, and onResume relies on it being set. Every subscription is made in onResume
 * and bound with thenDispose.
 */
package com.torvifen.mc.ui.orders

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.mc.common.android.PagingScrollListener
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.orderDetail.McOrderDetailsFragmentDirections
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_orders.*

class McOrdersFragment : BaseFragment(R.layout.fragment_orders) {

    private lateinit var viewModel: McOrdersViewModel
    private val ordersAdapter = McOrdersAdapter()
    // Its loadMore stream drives paging from onResume.
    private val scrollListener = PagingScrollListener()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(McOrdersViewModel::class)
        ordersRecyclerView.apply {
            adapter = ordersAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(scrollListener)
        }
        // The spinner stays on until the first view state or error arrives.
        ordersRefreshSpinner.isRefreshing = true
    }

    /**
     * The list reloads on every resume, so an order changed in the detail shows its new state.
     */
    override fun onResume() {
        super.onResume()
        // A result and an error both stop the spinner; on success the adapter takes the new order
        // list.
        viewModel.getViewState()
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose(onError = { ordersRefreshSpinner.isRefreshing = false; onError(it) }) {
                ordersRefreshSpinner.isRefreshing = false
                ordersAdapter.updateItems(it.orders)
            }
        // Requested after the view-state subscription above.
        viewModel.refresh().subscribe().thenDispose()

        // concatMap asks for one page at a time, so a loadMore that arrives during a load waits
        // for it.
        scrollListener.loadMore
            .concatMap { viewModel.nextPage() }
            .subscribe()
            .thenDispose()

        // A pull asks for a fresh load; the spinner is turned off by the view-state subscription.
        ordersRefreshSpinner.setOnRefreshListener {
            viewModel.refresh().subscribe().thenDispose()
        }

        // throttleFirst keeps only the first event in each 400 ms span, so a double tap opens one
        // screen.
        ordersAdapter.adapterEvents
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .observeOn(AppScheduler.main)
            .subscribe { event ->
                when (event) {
                    is McOrdersAdapter.Event.OpenOrderDetail ->
                        findNavController().navigate(McOrdersFragmentDirections.actionOrdersToOrderDetail(event.orderId))
                    is McOrdersAdapter.Event.RetryOrderPayed ->
                        viewModel.retryOrderPayed(event.orderId).observeOn(AppScheduler.main).subscribeResultThenDispose()
                    is McOrdersAdapter.Event.OpenTsPayFragment ->
                        viewModel.getTsPayTransaction(event.orderId).observeOn(AppScheduler.main).subscribeResultThenDispose {
                            // The TsPay arguments come from the order found by id in the loaded
                            // list.
                            findNavController().navigate(McOrderDetailsFragmentDirections.openTsPayPayment(it))
                        }
                    is McOrdersAdapter.Event.OpenStripeFragment ->
                        viewModel.getStripeTransaction(event.orderId).observeOn(AppScheduler.main).subscribeResultThenDispose {
                            // The Stripe arguments are built the same way; both use the detail
                            // screen's directions to navigate.
                            findNavController().navigate(McOrderDetailsFragmentDirections.openStripePayment(it))
                        }
                }
            }.thenDispose()
    }
}
