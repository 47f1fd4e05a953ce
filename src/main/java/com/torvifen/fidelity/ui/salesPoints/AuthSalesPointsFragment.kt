/*
 * Sales point list for the auth navigation flow, shown without a back arrow.
 */
package com.torvifen.fidelity.ui.salesPoints

import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class AuthSalesPointsFragment: SalesPointsFragment() {
    override val navigationBackVisible: Boolean
        get() = false

    override val isAuthNavigation: Boolean
        get() = true

    override fun getSalesPointsDetailDirection(salesPointId: Long): NavDirections {
        return AuthSalesPointsFragmentDirections.actionSalesPointsToSalesPointDetail(salesPointId = salesPointId)
    }

    override fun onConfigurationSaved() {
        // Saving ends this step, so the user moves on to the main destination rather than staying
        // on the list.
        navigator.navigate(R.id.actionSalesPointsToMain)
    }
}
