/*
 * Shows the shopping cart as a list with totals, and routes user actions to CartViewModel or to
 * navigation. onViewCreated connects the RecyclerView to an adapter held in a field, and onResume
 * subscribes to the view state, the adapter events and the two buttons. Each view state redraws
 * the list and shows or hides the total, minimum-amount, subtotal and discount rows. Pressing buy
 * first asks the ViewModel whether an order can be created, then either shows a blocking dialog or
 * moves on to order creation. The ViewModel must be fetched in onViewCreated before onResume uses
 * it.
 */
package com.torvifen.mc.ui.cart

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.mc.common.android.ListItemDecoration
import com.torvifen.mc.common.android.addSwipeToDeleteCallback
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_cart.*
import unnamed.DialogCancelListener
import unnamed.ErrorDialogOkListener
import unnamed.LoginDialogListener

class CartFragment : BaseFragment(R.layout.fragment_cart) {

    private lateinit var viewModel: CartViewModel
    /**
     * Kept as a field, so the same adapter and its event stream are reused if the view is
     * recreated.
     */
    private val itemsAdapter = CartItemsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here because onResume reads this lateinit field, and the fragment lifecycle runs
        // onViewCreated before onResume.
        viewModel = getViewModel(CartViewModel::class)

        recyclerView.also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.addSwipeToDeleteCallback()
            it.addItemDecoration(ListItemDecoration(10))
        }
    }

    override fun onResume() {
        super.onResume()
        // Moved to the main thread because the handler changes views. An empty item list hides the
        // list and total block and shows the empty layout. The total label, total text and buy
        // button are made visible on every state.
        viewModel.getViewState().observeOn(AppScheduler.main)
            .subscribeViewStateThenDispose(
                onNext = { state ->
                    itemsAdapter.updateItems(state.items)
                    totalConstraintLayout.isVisible = state.items.any()
                    recyclerView.isVisible = state.items.any()
                    emptyConstraintLayout.isVisible = state.items.isEmpty()
                    totalLabelTextView.isVisible = true
                    totalTextView.isVisible = true
                    totalTextView.text = state.displayTotalPrice
                    buyButton.isVisible = true

                    if (state.minimumOrderAmount != null && !state.minimumAmountSatisfied) {
                        // The minimum-amount row shows only when a minimum exists and is not yet
                        // met. A null minimum or a met minimum hides it.
                        minimumAmountLabelTextView.isVisible = true
                        minimumAmountTextView.isVisible = true
                        minimumAmountTextView.text = state.displayMinimumAmount
                    } else {
                        minimumAmountLabelTextView.isVisible = false
                        minimumAmountTextView.isVisible = false
                    }

                    if (state.variation != null) {
                        // The subtotal and discount rows show together, and only when the state
                        // carries a variation.
                        subTotalLabelTextView.isVisible = true
                        subTotalTextView.isVisible = true
                        subTotalTextView.text = state.displaySubTotal

                        discountLabelTextView.isVisible = true
                        discountTextView.isVisible = true
                        discountTextView.text = state.displayVariation
                    } else {
                        subTotalLabelTextView.isVisible = false
                        subTotalTextView.isVisible = false
                        discountLabelTextView.isVisible = false
                        discountTextView.isVisible = false
                    }
                }
            )

        // Each adapter event becomes a ViewModel call or a navigation step. Any other event type
        // maps to an empty Observable, so it emits nothing.
        itemsAdapter
            .adapterEvents
            .flatMap {
                when (it) {
                    is CartItemsAdapter.Event.DeleteItem -> viewModel.deleteCartItem(it.cartItemId)
                    is CartItemsAdapter.Event.OpenItemDetail -> fromCallableResult(AppScheduler.main) {
                        // editMode is left out here, so it takes its default value of true.
                        findNavController().navigate(
                            CartFragmentDirections.actionCartToProduct(it.itemId, it.cartItemId)
                        )
                    }
                    is CartItemsAdapter.Event.UpdateItem -> viewModel.updateCartItem(it.cartItemId, it.qt)
                    else -> Observable.empty()
                }
            }.subscribeResultThenDispose()

        // Opens the product list from the empty-cart layout.
        emptyCartButton.throttleClicks()
            .subscribe {
                navigator.navigateToProducts()
            }.thenDispose()

        // Each buy click asks the ViewModel whether ordering is allowed. The answer is observed on
        // the main thread because it opens dialogs or navigates.
        buyButton.throttleClicks()
            .flatMap {
                viewModel.canCreateOrder()
            }
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose(onNext = {
                when (it) {
                    CartViewModel.CanCreateOrder.ITEMS_ERROR -> {
                        // The error dialogs cannot be cancelled, so the user has to press the
                        // button to close them.
                        MaterialAlertDialogBuilder(requireContext())
                            .setCancelable(false)
                            .setTitle(R.string.cart_errors_title)
                            .setMessage(R.string.cart_error_item_message)
                            .setPositiveButton(R.string.common_ok, ErrorDialogOkListener)
                            .show()
                    }
                    CartViewModel.CanCreateOrder.MINIMUM_AMOUNT -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setCancelable(false)
                            .setTitle(R.string.cart_errors_title)
                            .setMessage(R.string.cart_error_minimum_amount_message)
                            .setPositiveButton(R.string.common_ok, ErrorDialogOkListener)
                            .show()
                    }
                    // Offers login through a LoginDialogListener bound to this fragment, or lets
                    // the user cancel.
                    CartViewModel.CanCreateOrder.NOT_LOGGED -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setCancelable(false)
                            .setTitle(R.string.cart_errors_login_title)
                            .setMessage(R.string.cart_errors_login_message)
                            .setPositiveButton(R.string.login_login, LoginDialogListener(this))
                            .setNegativeButton(R.string.common_cancel, DialogCancelListener)
                            .show()
                    }
                    CartViewModel.CanCreateOrder.CAN_CREATE -> {
                        navigator.navigateToCreateOrder()
                    }
                }
            })
    }
}
