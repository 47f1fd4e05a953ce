/*
 * Address step of order creation: the shown address is read from the order view model shared
 * across the order navigation graph, a confirmed address is written back there, and going back
 * clears creatingOrder.
 */
package com.torvifen.mc.ui.createOrder.address

import android.os.Bundle
import android.view.View

import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.address.AddressFragment
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel

import io.reactivex.Observable

internal class CreateOrderAddressFragment : AddressFragment() {

    private lateinit var createOrderViewModel: CreateOrderViewModel

    override val askToSaveCustomerAddress: Boolean
        get() = true

    override val address: Address?
        get() = try {
            createOrderViewModel.viewState.address
        } catch (e: Throwable) {
            null
        }

    override fun onBackPressed(): Observable<McResult<Unit>> {
        return createOrderViewModel.updateViewState { copy(creatingOrder = false) }
    }

    override fun onAddressConfirmed(address: Address): Observable<McResult<Unit>> {
        return createOrderViewModel.updateViewState { updateAddress(address) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createOrderViewModel =
            getNavigationHostViewModel(R.id.createOrderNavigation, CreateOrderViewModel::class)
        // Called after the assignment, so overrides invoked during the base setup find the view
        // model set.
        super.onViewCreated(view, savedInstanceState)
    }
}
