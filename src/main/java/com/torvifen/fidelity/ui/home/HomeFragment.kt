/*
 * Shows the home screen, with a welcome background and a row of contact icons driven by the
 * account that the view model emits. The view model is fetched in onViewCreated. Each onResume
 * subscribes again to its view state on the main scheduler, so icon visibility and click targets
 * are refreshed every time the screen returns. Link icons open the browser, while the mail and
 * phone icons navigate to a contact dialog with a boolean telling it which kind to show.
 */
package com.torvifen.fidelity.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isGone
import com.torvifen.fidelity.R
import com.torvifen.mc.common.android.loadResource
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.ui.base.BaseFragment

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    /**
     * Assigned in onViewCreated and read in onResume, which relies on the lifecycle running
     * onViewCreated first.
     */
    private lateinit var viewModel: HomeViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getViewModel(HomeViewModel::class)

        requireView().findViewById<ImageView>(R.id.backgroundImageView).loadResource(R.drawable.ic_welcome)
    }

    override fun onResume() {
        super.onResume()
        // Observed on AppScheduler.main because the callback changes views, each found through
        // requireView, which throws if the fragment has no view when the account arrives.
        viewModel.getViewState().observeOn(AppScheduler.main).subscribeViewStateThenDispose { account ->
            requireView().findViewById<ImageView>(R.id.webSiteImageView).isGone = account.webSite == null
            account.webSite?.let { webSite ->
                requireView().findViewById<ImageView>(R.id.webSiteImageView).setOnClickListener { navigateToBrowser(webSite) }
            }
            // Facebook, Twitter and Google Plus follow the same hide-or-bind pattern as the
            // website icon.
            requireView().findViewById<ImageView>(R.id.facebookImageView).isGone = account.facebook == null
            account.facebook?.let { facebook ->
                requireView().findViewById<ImageView>(R.id.facebookImageView).setOnClickListener { navigateToBrowser(facebook) }
            }
            requireView().findViewById<ImageView>(R.id.twitterImageView).isGone = account.twitter == null
            account.twitter?.let { twitter ->
                requireView().findViewById<ImageView>(R.id.twitterImageView).setOnClickListener { navigateToBrowser(twitter) }
            }
            requireView().findViewById<ImageView>(R.id.googlePlusImageView).isGone = account.googlePlus == null
            account.googlePlus?.let { googlePlus ->
                requireView().findViewById<ImageView>(R.id.googlePlusImageView)
                    .setOnClickListener { navigateToBrowser(googlePlus) }
            }

            // any() is false on an empty list, so with zero emails the icon is gone and the else
            // branch below installs a no-op listener.
            requireView().findViewById<ImageView>(R.id.mailImageView).isGone = !account.emails.any()
            // One email or several both open the contact dialog with true. Only an empty list
            // reaches else.
            when {
                account.emails.size == 1 -> {
                    requireView().findViewById<ImageView>(R.id.mailImageView)
                        .setOnClickListener { HomeFragmentDirections.actionHomeToContactDialog(true).navigate() }
                }
                account.emails.size > 1 -> {
                    requireView().findViewById<ImageView>(R.id.mailImageView)
                        .setOnClickListener { HomeFragmentDirections.actionHomeToContactDialog(true).navigate() }
                }
                else -> {
                    requireView().findViewById<ImageView>(R.id.mailImageView)
                        .setOnClickListener { }
                }
            }

            // Mirrors the mail logic, passing false to the contact dialog.
            requireView().findViewById<ImageView>(R.id.phoneImageView).isGone = !account.phoneNumbers.any()
            when {
                account.phoneNumbers.size == 1 -> {
                    requireView().findViewById<ImageView>(R.id.phoneImageView)
                        .setOnClickListener { HomeFragmentDirections.actionHomeToContactDialog(false).navigate() }
                }
                account.phoneNumbers.size > 1 -> {
                    requireView().findViewById<ImageView>(R.id.phoneImageView)
                        .setOnClickListener { HomeFragmentDirections.actionHomeToContactDialog(false).navigate() }
                }
                else -> {
                    requireView().findViewById<ImageView>(R.id.phoneImageView)
                        .setOnClickListener { }
                }
            }
        }
    }
}
