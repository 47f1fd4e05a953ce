/*
 * Shows the card page in tsPayWebView, loaded from the "tsPayUrl" argument, and returns when the
 * page redirects back. On success it reloads the profile first so the new card is fetched.
 */
package com.torvifen.mc.ui.profile

import android.os.Bundle
import android.view.View
import com.torvifen.mc.common.android.view.TsPayRedirectListener
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_ts_pay.*

class ProfileTsPayFragment : BaseFragment(R.layout.fragment_ts_pay) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getNavigationHostViewModel(R.id.profileNavigation, McProfileViewModel::class)

        toolbar.setTitle(R.string.profile_ts_pay_card)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        tsPayWebView.setOnBackUrlRedirectListener(object : TsPayRedirectListener {
            override fun onSuccess() {
                viewModel.refresh()
                activity?.onBackPressed()
            }

            // The status is not used; any error simply leaves the screen.
            override fun onError(status: String) {
                activity?.onBackPressed()
            }
        })
        // A missing argument loads an empty URL instead of throwing.
        tsPayWebView.loadUrl(requireArguments().getString("tsPayUrl").orEmpty())
    }
}
