/*
 * Takes payment for an order through Stripe. The screen shows the total, lets the customer pick a
 * payment method, confirms the order's PaymentIntent with that method and, on success, marks the
 * order paid before opening the order list. onViewCreated must run first, because it builds the
 * configuration, customer session, Stripe client and PaymentSession that every later step uses.
 * Two flows come back through onActivityResult: method selection, which the PaymentSession
 * consumes and reports through its listener into paymentMethod, and payment confirmation, which
 * Stripe reports to a result callback. Every failure path ends in the same payment-error dialog.
 */
package com.torvifen.mc.ui.stripe

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.stripe.android.ApiResultCallback
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.Stripe
import com.stripe.android.StripeIntentResult
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.createOrder.showToOrderOnPaymentErrorDialog
import kotlinx.android.synthetic.main.fragment_stripe.*

class StripeFragment : BaseFragment(R.layout.fragment_stripe) {

    private lateinit var viewModel: StripeViewModel

    private val args: StripeFragmentArgs by navArgs()

    private lateinit var stripe: Stripe
    private lateinit var paymentSession: PaymentSession
    // This stays null until the session reports data that carries a method, and the pay button
    // reads it to choose between confirming and opening selection.
    private var paymentMethod: PaymentMethod? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(StripeViewModel::class)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        totalTextView.text = args.total.toPriceString()

        // The order matters here: the key and the customer session are set up before the
        // PaymentSession is created, because the session relies on the customer session.
        PaymentConfiguration.init(requireContext(), args.stripePublishableKey)
        // Whenever Stripe asks for an ephemeral key, the requested API version is passed to the
        // view model, which calls the customer repository.
        CustomerSession.initCustomerSession(requireContext(), StripeEphemeralKeyProvider { viewModel.createStripeEphemeralKey(it) }, false)
        val paymentSessionConfig = PaymentSessionConfig.Builder()
            .setShippingInfoRequired(false)
            .setShippingMethodsRequired(false)
            .setShouldShowGooglePay(false)
            .build()
        stripe = Stripe(requireContext(), args.stripePublishableKey)
        paymentSession = PaymentSession(this, paymentSessionConfig)
        paymentSession.init(object : PaymentSession.PaymentSessionListener {
            override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
                loadingSpinner.setLoading(isCommunicating)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                showToOrderOnPaymentErrorDialog()
            }

            override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
                paymentMethod = data.paymentMethod
            }
        })
        // Pay confirms the order's PaymentIntent with the session's payment method, or first lets the customer choose one.
        payButton.setOnClickListener {
            // When no method or id is known, selection opens instead. The choice comes back
            // through onActivityResult into onPaymentSessionDataChanged, so the next tap confirms.
            paymentMethod?.id?.let { stripe.confirmPayment(this, ConfirmPaymentIntentParams.createWithPaymentMethodId(it, args.secret)) }
                ?: paymentSession.presentPaymentMethodSelection()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data skips the session and goes straight to Stripe. A result the session
        // recognises is consumed here and never reaches onPaymentResult.
        if (data != null && paymentSession.handlePaymentData(requestCode, resultCode, data)) return
        stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                // Only a SUCCEEDED outcome marks the order paid, with the result observed on the
                // main thread before navigating. Any other outcome, such as failed or canceled,
                // shows the error dialog.
                if (result.outcome == StripeIntentResult.Outcome.SUCCEEDED) viewModel.orderPayed(args.salesPointId, args.orderId)
                    .observeOn(AppScheduler.main)
                    .subscribeResultThenDispose { navigator.navigateToOrderList() }
                else showToOrderOnPaymentErrorDialog()
            }

            override fun onError(e: Exception) = showToOrderOnPaymentErrorDialog()
        })
    }
}
