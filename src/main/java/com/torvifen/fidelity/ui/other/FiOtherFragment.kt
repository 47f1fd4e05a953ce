/*
 * Maps each feature picked on the Other screen to a navigation action and returns the navigation
 * as an Observable of McResult.
 */
package com.torvifen.fidelity.ui.other

import com.torvifen.fidelity.R
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.model.mc.OtherFeature
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.other.McOtherFragment
import io.reactivex.Observable

class FiOtherFragment : McOtherFragment() {

    /**
     * Routes the navigate call through fromCallableResult, so the caller gets it as an Observable
     * of McResult instead of running it directly.
     */
    fun navigateToAction(action: Int): Observable<McResult<Unit>> = fromCallableResult { navigator.navigate(action) }

    /**
     * Only Content needs an argument, so it goes through the directions object; any feature not
     * listed falls to else and yields Unit without navigating.
     */
    override fun onFeatureSelected(feature: OtherFeature): Observable<McResult<Unit>> {
        return when (feature) {
            is OtherFeature.Gallery -> navigateToAction(R.id.actionOtherToGallery)
            is OtherFeature.SalesPoints -> navigateToAction(R.id.actionOtherToSalesPoints)
            is OtherFeature.News -> navigateToAction(R.id.actionOtherToNews)
            is OtherFeature.MyId -> navigateToAction(R.id.actionOtherToMyId)
            is OtherFeature.MyProfile -> navigateToAction(R.id.actionOtherToProfile)
            is OtherFeature.Credit -> navigateToAction(R.id.actionOtherToCredit)
            is OtherFeature.PointsPrograms -> navigateToAction(R.id.actionOtherToPointsPrograms)
            is OtherFeature.Content -> {
                // The content id is passed along as a Long bundle argument under the key
                // contentId.
                val action = FiOtherFragmentDirections.actionOtherToContent(feature.contentId)
                fromCallableResult { navigator.navigate(action) }
            }
            else -> justResult(Unit)
        }
    }
}
