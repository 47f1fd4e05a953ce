/*
 * Sales point list for the bottom navigation, outside the auth flow and shown without a back
 * arrow.
 */
package com.torvifen.fidelity.ui.salesPoints

import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class BottomSalesPointsFragment: SalesPointsFragment() {
    override val navigationBackVisible: Boolean
        get() = false

    override val isAuthNavigation: Boolean
        get() = false

    override fun getSalesPointsDetailDirection(salesPointId: Long): NavDirections {
        return BottomSalesPointsFragmentDirections.actionSalesPointsToSalesPointDetail(salesPointId = salesPointId)
    }

    override fun onConfigurationSaved() {
        // The user stays on this list after saving, so a snackbar is the only confirmation.
        showSnackBar(getString(R.string.sales_point_configured))
    }
}
