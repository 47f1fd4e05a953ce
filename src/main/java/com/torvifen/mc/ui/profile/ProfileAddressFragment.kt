/*
 * Reuses the address screen for the profile. It shows the customer's stored address, never asks to
 * save it, and reloads the profile once an address is confirmed.
 */
package com.torvifen.mc.ui.profile

import android.os.Bundle
import android.view.View
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.address.AddressFragment
import io.reactivex.Observable

class ProfileAddressFragment : AddressFragment() {

    private lateinit var profileViewModel: McProfileViewModel

    override val askToSaveCustomerAddress: Boolean
        get() = false

    override val address: Address?
        get() = profileViewModel.customer?.address

    override fun onBackPressed(): Observable<McResult<Unit>> = justResult(Unit)

    /**
     * Confirming only triggers a profile reload, so the shown address comes from the customer once
     * it is fetched again.
     */
    override fun onAddressConfirmed(address: Address): Observable<McResult<Unit>> = fromCallableResult { profileViewModel.refresh() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before super.onViewCreated, so address already has a view model to read from
        // during the base's setup.
        profileViewModel = getNavigationHostViewModel(R.id.profileNavigation, McProfileViewModel::class)
        super.onViewCreated(view, savedInstanceState)
    }
}
