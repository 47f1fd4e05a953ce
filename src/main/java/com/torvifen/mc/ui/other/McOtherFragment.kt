/*
 * A menu screen of further features, drawn from the list McOtherViewModel gives, with each row
 * showing a feature's title and icon. Login, logout and links are handled here. Every other
 * feature goes to the subclass through onFeatureSelected. The feature list and the tap handling
 * are both subscribed in onResume.
 */
package com.torvifen.mc.ui.other

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.OtherFeature
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_other.*

abstract class McOtherFragment : BaseFragment(R.layout.fragment_other) {

    private lateinit var viewModel: McOtherViewModel
    // Rows show only a title and an icon, with no subtitle, value or image URL.
    private val adapter = RowAdapter<OtherFeature> { Row(it.title, icon = it.icon) }

    abstract fun onFeatureSelected(feature: OtherFeature): Observable<McResult<Unit>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(McOtherViewModel::class)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onResume() {
        super.onResume()
        viewModel.getFeatures().observeOn(AppScheduler.main).subscribeResultThenDispose { adapter.updateItems(it) }
        // throttleFirst drops taps within 400 ms of an accepted one, and concatMap runs each
        // action in turn. Logout navigates to login only after it succeeds, on the main thread.
        adapter.adapterEvents
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .observeOn(AppScheduler.main)
            .concatMap { feature ->
                when (feature) {
                    is OtherFeature.Login -> fromCallableResult { navigator.navigateToLogin() }
                    is OtherFeature.Logout -> viewModel.logout().observeOn(AppScheduler.main).successMap { navigator.navigateToLogin() }
                    is OtherFeature.Link -> fromCallableResult { navigateToBrowser(feature.url) }
                    else -> onFeatureSelected(feature)
                }
            }
            .subscribeResultThenDispose()
    }
}
