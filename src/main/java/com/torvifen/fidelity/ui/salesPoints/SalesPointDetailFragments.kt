/*
 * Three detail screens that differ only by class, each reading the sales point id from the
 * "salesPointId" argument.
 */
package com.torvifen.fidelity.ui.salesPoints

import com.torvifen.mc.ui.salesPointDetail.McSalesPointDetailFragment

class AuthSalesPointDetailFragment : McSalesPointDetailFragment() {
    /**
     * Null only when there are no arguments; a bundle without the key gives 0.
     */
    override val salesPointId: Long?
        get() = arguments?.getLong("salesPointId")
}

class OtherSalesPointDetailFragment : McSalesPointDetailFragment() {
    override val salesPointId: Long?
        get() = arguments?.getLong("salesPointId")
}

class BottomSalesPointDetailFragment : McSalesPointDetailFragment() {
    override val salesPointId: Long?
        get() = arguments?.getLong("salesPointId")
}
