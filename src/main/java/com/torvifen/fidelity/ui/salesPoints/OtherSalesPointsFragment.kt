/*
 * Sales point list shown with a back arrow, outside the auth flow.
 */
package com.torvifen.fidelity.ui.salesPoints

import androidx.navigation.NavDirections

class OtherSalesPointsFragment: SalesPointsFragment() {
    override val navigationBackVisible: Boolean
        get() = true

    override val isAuthNavigation: Boolean
        get() = false

    override fun getSalesPointsDetailDirection(salesPointId: Long): NavDirections {
        return OtherSalesPointsFragmentDirections.actionSalesPointsToSalesPointDetail(salesPointId = salesPointId)
    }

    override fun onConfigurationSaved() {
        // Saving returns to the previous screen, and when no activity is attached the call is
        // skipped.
        activity?.onBackPressed()
    }
}
