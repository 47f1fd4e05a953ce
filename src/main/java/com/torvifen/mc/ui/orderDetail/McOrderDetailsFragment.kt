/*
 * Shows one order's details and lets the user pay for it, retry a failed payment, copy it or
 * cancel it. On each resume the fragment asks the view model for the order named by the navigation
 * argument. It fills the list adapter and the header views from the result, and reveals the
 * container only after that. Buttons and toolbar menu items share OrderClickHandler and the
 * confirmation dialogs. The payment path is chosen from the view model's current viewState, read
 * at click time, and the swipe spinner is toggled by startLoading and stopLoading.
 */
package com.torvifen.mc.ui.orderDetail

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.jakewharton.rxbinding2.support.v7.widget.navigationClicks
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.ui.base.BaseFragment

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_order_details.*
import unnamed.CopyOrderClickListener

class McOrderDetailsFragment : BaseFragment(R.layout.fragment_order_details) {

    /**
     * Assigned in onViewCreated. The click handler, the dialogs and the payment starters all read
     * it, so none of them may run before the view is created.
     */
    internal lateinit var viewModel: McOrderDetailsViewModel

    /**
     * Created once per fragment instance. Each load replaces its rows through updateItems.
     */
    private val adapter = McOrderDetailsAdapter()
    /**
     * Resolved lazily. It is read only in onResume and in the delete dialog, when the fragment's
     * arguments are already set.
     */
    private val argsLazy: Lazy<McOrderDetailsFragmentArgs> = navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = getViewModel(McOrderDetailsViewModel::class)
        order_detail_items.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        // Stays hidden until the first order result arrives, so the empty layout is never shown.
        // The success handler in onResume makes it visible.
        container.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the order reloads after returning from the payment
        // screens. A missing orderId is sent as an empty string.
        viewModel.getOrderDetails(argsLazy.value.orderId ?: "")
            .observeOn(AppScheduler.main)
            .doOnSubscribe { startLoading() }
            .subscribeViewStateThenDispose {
                adapter.updateItems(it.orderItems)
                // Inside apply, `this` is the McOrder, while `it` is still the whole view state.
                // copyButtonVisible and copyEnabled are therefore read from the view state, not
                // from the order.
                it.order.apply {
                    od_sales_point.text = salesPointName
                    // The sales point needs both a non-empty name and the flag. For example, a
                    // name of "" with salesPointVisible true stays GONE.
                    od_sales_point.visibility = if (!salesPointName.isNullOrEmpty() && salesPointVisible) View.VISIBLE else View.GONE
                    od_order_number.text = displayNumber
                    od_order_status.text = displayStatus
                    od_rejection_reason.text = rejectionReason
                    od_rejection_reason.visibility = if(rejectionReasonVisible) View.VISIBLE else View.GONE
                    od_delivery.text = displayDeliveryType
                    od_delivery_time.text = displayDeliveryTime
                    od_delivery_time.visibility = if (displayDeliveryTime.isNotEmpty()) View.VISIBLE else View.GONE
                    od_payment_tot.text = displayAmount
                    od_payment_type.text = displayPaymentType
                    od_payment_status.text = displayPaymentStatus
                    od_payment_status.visibility = if(paymentStatusVisible) View.VISIBLE else View.GONE
                    od_order_status.setTextColor(ContextCompat.getColor(requireContext(), displayStatusColor))
                    // The layout and its divider line hide together for a null, empty or
                    // whitespace-only note, such as "  ".
                    od_note_layout.visibility = if (note.isNullOrBlank()) View.GONE else View.VISIBLE
                    od_note_line.visibility = if (note.isNullOrBlank()) View.GONE else View.VISIBLE
                    od_note.text = note
                    od_pay.visibility = if (payButtonVisible) View.VISIBLE else View.GONE
                    od_retry.visibility = if (retryButtonVisible) View.VISIBLE else View.GONE
                    // Follows retryButtonVisible, not paymentStatusVisible, so it appears and
                    // disappears together with the retry button.
                    od_internal_payment_status.visibility = if (retryButtonVisible) View.VISIBLE else View.GONE
                    od_copy.visibility = if(it.copyButtonVisible) View.VISIBLE else View.GONE

                    // The menu mirrors the same flags. The copy item uses copyEnabled while the
                    // copy button uses copyButtonVisible, so the two can differ.
                    toolbar.menu.findItem(R.id.menu_order_delete).isVisible = cancelButtonVisible
                    toolbar.menu.findItem(R.id.menu_order_pay).isVisible = payButtonVisible
                    toolbar.menu.findItem(R.id.menu_order_copy).isVisible = it.copyEnabled

                    // Rebuilt on every load so that it captures the latest order, which the delete
                    // dialog uses for the order number.
                    toolbar.setOnMenuItemClickListener(itemsClickHandler(this))

                }
                container.visibility = View.VISIBLE
                stopLoading()
            }

        // Pull-to-refresh starts the spinner when refresh is subscribed. Nothing here reads the
        // refresh result.
        loadingSpinner.setOnRefreshListener {
            viewModel.refresh().doOnSubscribe { startLoading() }.subscribe().thenDispose()
        }

        // If the fragment is detached, activity is null and the click does nothing.
        toolbar.navigationClicks().subscribe { activity?.onBackPressed() }.thenDispose()
        // Clicks are throttled and handled as PAY. This is the same handler that the toolbar pay
        // item uses.
        od_pay.throttleClicks().subscribe(OrderClickHandler(OrderClickHandler.PAY, this)).thenDispose()
        // The retry flag is read when the click happens. The spinner starts only if retry applies,
        // and the call runs on IO. The order refreshes only when the retry result is a success of
        // true. A failed retry stops the spinner and shows its error.
        od_retry.throttleClicks()
            .map { viewModel.viewState?.order?.retryButtonVisible ?: false }
            .doOnNext { if (it) startLoading() }
            .observeOn(AppScheduler.io)
            .concatMap { if (it) (viewModel.viewState?.order?.id?.let { viewModel.retryOrderPayed(it).successMap { true } } ?: justResult(false)) else justResult(false)}
            .successConcatMap { if (it) viewModel.refresh() else justResult(Unit) }
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose(onError = { stopLoading(); onError(it) })
        // Throttled copy clicks only open the confirmation dialog. The copy itself happens in its
        // OK listener.
        od_copy.throttleClicks().subscribe(OrderClickHandler(OrderClickHandler.COPY, this)).thenDispose()
    }


    /**
     * Only delegates to super. Nothing extra is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Handles the pay and copy button clicks
    private class OrderClickHandler constructor(val type: Int, val fragment: McOrderDetailsFragment) : Consumer<Any> {

        /**
         * Any type other than PAY, not only COPY, falls through to the copy dialog.
         */
        companion object {
            val COPY = 0
            val PAY = 1
        }

        /**
         * The click value is ignored. Only stripePayment == true picks startStripePayment, so a
         * null viewState, a null order or false all go to startTsPayPayment.
         */
        override fun accept(t: Any) {
            if(type == PAY) {
                if (fragment.viewModel.viewState?.order?.stripePayment == true) {
                    fragment.startStripePayment()
                } else {
                    fragment.startTsPayPayment()
                }
            }else{
                fragment.showCopyConfirmDialog()
            }
        }
    }

    /**
     * Returns true for every item, unmatched ids included, so each menu click counts as handled.
     */
    private fun itemsClickHandler(order: McOrder) = Toolbar.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.menu_order_delete -> {
                showDeleteConfirmDialog(order.number)
            }
            R.id.menu_order_pay -> {
                // Reuses the button handler with Unit, so the menu item makes the same
                // stripePayment choice as the pay button.
                OrderClickHandler(OrderClickHandler.PAY, this).accept(Unit)
            }
            R.id.menu_order_copy -> {
                showCopyConfirmDialog()
            }
        }
        true
    }

    /**
     * Cannot be dismissed by tapping outside. Only OK, handled by CopyOrderClickListener with this
     * fragment, or Cancel closes it.
     */
    private fun showCopyConfirmDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setTitle(getString(R.string.order_copy_title))
            .setMessage(getString(R.string.order_copy_message))
            .setPositiveButton(getString(R.string.common_ok), CopyOrderClickListener(this))
            .setNegativeButton(getString(R.string.common_cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The number is inserted into the message as text. For example, 1042 becomes "1042".
     */
    private fun showDeleteConfirmDialog(orderNumber: Long) {
        MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setTitle(getString(R.string.order_delete_title))
            .setMessage(getString(R.string.order_delete_message, orderNumber.toString()))
            .setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                viewModel.cancelOrder(
                        argsLazy.value.orderId ?: ""
                    ).observeOn(AppScheduler.main).subscribeResultThenDispose()
            }
            .setNegativeButton(getString(R.string.common_cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shows the swipe layout's refresh indicator. It is also called from the retry chain before
     * the IO switch.
     */
    private fun startLoading() {
        loadingSpinner.isRefreshing = true
    }

    private fun stopLoading() {
        loadingSpinner.isRefreshing = false
    }

    /**
     * Fetches the transaction first. The lambda passes that transaction as the argument of the
     * Stripe payment destination.
     */
    private fun startStripePayment() {
        viewModel.getStripeTransaction().subscribeResultThenDispose {
            findNavController().navigate(McOrderDetailsFragmentDirections.openStripePayment(it))
        }
    }

    /**
     * Same flow as startStripePayment, except that the transaction and the destination are
     * TsPay's.
     */
    private fun startTsPayPayment() {
        viewModel.getTsPayTransaction().subscribeResultThenDispose {
            findNavController().navigate(McOrderDetailsFragmentDirections.openTsPayPayment(it))
        }
    }
}
