package com.torvifen.mc.ui.stripe

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.createOrder.showToOrderOnPaymentErrorDialog
import kotlinx.android.synthetic.main.fragment_stripe.*

class StripeFragment : BaseFragment(R.layout.fragment_stripe) {

    private lateinit var viewModel: StripeViewModel

    private val args: StripeFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(StripeViewModel::class)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        totalTextView.text = args.total.toPriceString()

        PaymentConfiguration.init(requireContext(), args.stripePublishableKey)
        CustomerSession.initCustomerSession(requireContext(), StripeEphemeralKeyProvider { viewModel.createStripeEphemeralKey(it) }, false)
        val paymentSessionConfig = PaymentSessionConfig.Builder()
            .setShippingInfoRequired(false)
            .setShippingMethodsRequired(false)
            .setShouldShowGooglePay(false)
            .build()
        PaymentSession(this, paymentSessionConfig).init(object : PaymentSession.PaymentSessionListener {
            override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
                loadingSpinner.setLoading(isCommunicating)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                showToOrderOnPaymentErrorDialog()
            }

            override fun onPaymentSessionDataChanged(data: PaymentSessionData) {}
        })
    }
}
