/*
 * Runs the main screen's bottom navigation, inflating a fixed menu when the view is created and
 * refreshing a cart badge on every resume. On resume it first lets MainActivity replay pending
 * intent extras. Then, if the menu has a cart item, it asks the view model for the cart size and
 * updates that item's badge on the main scheduler.
 */
package com.torvifen.fidelity.ui.main

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torvifen.fidelity.R
import com.torvifen.mc.common.android.resolveColorAttribute
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.ui.base.BaseFragment

class MainFragment : BaseFragment(R.layout.fragment_main) {

    private lateinit var viewModel: MainViewModel

    /**
     * If this menu has no bottom_nav_item_cart, findItem returns null and the badge step in
     * onResume is skipped.
     */
    val menuResId = R.menu.bottom_nav_menu_mc_no_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getViewModel(MainViewModel::class)

        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).inflateMenu(menuResId)
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.onMainShown()

        // Update cart item badge
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(R.id.bottom_nav_item_cart)?.let { menuItem ->
            viewModel.getCartSize().observeOn(AppScheduler.main).subscribeResultThenDispose { cartSize ->
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).getOrCreateBadge(menuItem.itemId)
                    .apply {
                        setBackgroundColor(requireContext().resolveColorAttribute(R.attr.colorSecondaryOnPrimary))
                        // The badge shows only for a positive count. A cartSize of 3 sets the
                        // number to 3, while 0 hides the badge and clearNumber drops any earlier
                        // count.
                        isVisible = cartSize > 0
                        if (cartSize > 0) {
                            number = cartSize
                        } else {
                            clearNumber()
                        }
                    }
            }
        }
    }
}
