/*
 * Runs a TsPay payment in a web view. It loads the payment URL from the navigation arguments and
 * then waits for the page to redirect back. A success redirect marks the order paid with the TsPay
 * transaction id and opens the order list once the result arrives on the main thread. An error
 * redirect shows the payment-error dialog.
 */
package com.torvifen.mc.ui.tsPay

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.torvifen.mc.common.android.view.TsPayRedirectListener
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.createOrder.showToOrderOnPaymentErrorDialog
import com.torvifen.mc.ui.orders.McOrderTsPayFragmentArgs
import kotlinx.android.synthetic.main.fragment_ts_pay.*

class TsPayFragment : BaseFragment(R.layout.fragment_ts_pay) {

    private lateinit var viewModel: TsPayViewModel

    private val args: McOrderTsPayFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(TsPayViewModel::class)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The listener is registered before the page loads, so a redirect from the very first page
        // is already handled.
        tsPayWebView.setOnBackUrlRedirectListener(object : TsPayRedirectListener {
            override fun onSuccess() {
                viewModel.orderPayed(args.salesPointId, args.orderId, args.tsPayTransaction)
                    .observeOn(AppScheduler.main)
                    .subscribeResultThenDispose { navigator.navigateToOrderList() }
            }

            override fun onError(status: String) {
                showToOrderOnPaymentErrorDialog()
            }
        })
        tsPayWebView.loadUrl(args.tsPayUrl)
    }
}
