/*
 * Shows the customer's profile and lets the user edit it. Fields are filled from the view model's
 * view state. Name and phone are edited through an input dialog. The card and address fields
 * either navigate elsewhere or open the Stripe payment-method picker. Stripe is set up the first
 * time a view state carries a publishable key with hasStripe true, and its session listener pushes
 * results into a BehaviorSubject that the card field observes. Subscriptions made in onResume go
 * through BaseFragment's ThenDispose helpers.
 */
package com.torvifen.mc.ui.profile

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.view.PaymentMethodsActivityStarter
import com.torvifen.mc.common.android.view.RefreshSpinner
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.McCustomer
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.dialog.InputDialog
import com.torvifen.mc.ui.stripe.StripeEphemeralKeyProvider
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.functions.Consumer
import unnamed.FragmentKeyRequest

class McProfileFragment : BaseFragment(R.layout.fragment_profile) {

    /**
     * Assigned in onViewCreated; because it is lateinit, any use before that throws.
     */
    internal lateinit var viewModel: McProfileViewModel
    /**
     * Latest customer from the view state. It is null until the first emission, so until then the
     * name and phone dialogs open empty and a TsPay click does nothing.
     */
    private var customer: McCustomer? = null

    /**
     * Assigned only in initStripe, in the same pass that turns stripeConfigured true.
     */
    private lateinit var paymentSession: PaymentSession
    /**
     * Guards initStripe so the setup runs once per fragment instance, though every view-state
     * emission may call it. It also decides whether the Stripe card field is shown.
     */
    private var stripeConfigured = false
    /**
     * Whether the card-text observer is currently subscribed; onPause clears it so the next
     * onResume subscribes again.
     */
    private var subscribed = false
    /**
     * Keeps the latest Stripe result and replays it to each new subscriber, so the card text
     * reappears after a pause without waiting for the session to report again.
     */
    private val paymentSessionDataSubject = BehaviorSubject.create<McResult<PaymentSessionData>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getNavigationHostViewModel<McProfileViewModel>(
            R.id.profileNavigation,
            McProfileViewModel::class
        )

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Opens a dialog prefilled with the current name; the confirmed text goes to the view
        // model and the returned stream is subscribed once.
        requireView().findViewById<TextInputEditText>(R.id.profileNameTextView).setOnClickListener {
            InputDialog.show(
                getString(R.string.profile_name),
                null,
                customer?.name,
                { viewModel.updateName(it).subscribeResultThenDispose() },
                childFragmentManager
            )
        }

        requireView().findViewById<TextInputEditText>(R.id.profilePhoneTextView).setOnClickListener {
            InputDialog.show(
                getString(R.string.profile_phone),
                null,
                customer?.phone,
                { viewModel.updatePhone(it).subscribeResultThenDispose() },
                childFragmentManager,
                inputType = InputType.TYPE_CLASS_PHONE
            )
        }

        // The spinner keeps turning until the first view state arrives and stopLoading runs.
        requireView().findViewById<RefreshSpinner>(R.id.loadingSpinner).isRefreshing = true
    }

    override fun onResume() {
        super.onResume()

        // Each emission rebinds every field on the main thread. initStripe runs only when a key is
        // present and hasStripe is true, and the Stripe field shows only once setup has succeeded.
        // For example, hasStripe true with a null key leaves the field hidden.
        viewModel.viewState.observeOn(AppScheduler.main).subscribeViewStateThenDispose(
            onNext = {
                customer = it
                requireView().findViewById<TextInputEditText>(R.id.profileEmailTextView).setText(it.email)
                requireView().findViewById<TextInputEditText>(R.id.profileNameTextView).setText(it.name)
                requireView().findViewById<TextInputEditText>(R.id.profilePhoneTextView).setText(it.phone)
                requireView().findViewById<TextInputEditText>(R.id.profileAddressTextView).setText(it.address?.display)

                requireView().findViewById<TextInputLayout>(R.id.profileEmailTextInputLayout).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.profileNameTextInputLayout).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.profilePhoneTextInputLayout).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.profileAddressTextInputLayout).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.profileTsPayCardTextInputLayout).visibility = if (it.hasTsPay) View.VISIBLE else View.GONE
                requireView().findViewById<TextInputEditText>(R.id.profileTsPayCardTextView).setText(it.tsPayCardDescription)
                it.stripePublishableKey?.let { stripePublishableKey -> if (it.hasStripe) initStripe(stripePublishableKey) }
                requireView().findViewById<TextInputLayout>(R.id.profileStripeCardTextInputLayout).visibility = if (it.hasStripe && stripeConfigured) View.VISIBLE else View.GONE
                observeStripeCardText()

                stopLoading()
            }
        )

        // Pull-to-refresh asks the view model to reload; the new state arrives through the
        // subscription above, which stops the spinner.
        requireView().findViewById<RefreshSpinner>(R.id.loadingSpinner).setOnRefreshListener { viewModel.refresh() }
        // Subscribes now in case Stripe was configured on an earlier resume; the subscribed flag
        // stops the call inside each emission from adding a second observer.
        observeStripeCardText()

        // Clicks are throttled, then routed by index to ProfileClickConsumer.
        requireView().findViewById<TextInputEditText>(R.id.profileStripeCardTextView)
            .throttleClicks()
            .subscribe(ProfileClickConsumer(0, this))
            .thenDispose()

        requireView().findViewById<TextInputEditText>(R.id.profileTsPayCardTextView)
            .throttleClicks()
            .subscribe(ProfileClickConsumer(1, this))
            .thenDispose()

        requireView().findViewById<TextInputEditText>(R.id.profileAddressTextView)
            .throttleClicks()
            .subscribe(ProfileClickConsumer(2, this))
            .thenDispose()
    }

    // Handles clicks on the Stripe card (0), TsPay card (1) and address (2) fields
    class ProfileClickConsumer(private val index: Int, private val fragment: McProfileFragment) : Consumer<Any> {
        /**
         * The click value is ignored; only the index chosen at construction picks the action.
         */
        override fun accept(t: Any?) {
            when (index) {
                // Opens Stripe's payment-method screen; its result returns through
                // onActivityResult.
                0  -> PaymentMethodsActivityStarter(fragment).startForResult()
                // Navigates only when a customer is loaded and has an upsert URL; otherwise the
                // click is dropped.
                1 -> fragment.customer?.tsPayUpsertCardUrl?.run {
                    fragment.navigator.navigate(McProfileFragmentDirections.actionProfileToUpsertTsPay(this))
                }
                2 -> fragment.navigator.navigate(McProfileFragmentDirections.actionProfileToAddress())
                else -> Unit
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without an Intent are ignored; the rest go to the session, which reports through
        // the listener set in initStripe.
        data?.let {
            paymentSession.handlePaymentData(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()

        subscribed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Configures Stripe with the key and a customer session whose ephemeral keys are requested
     * through this fragment. It then creates a PaymentSession with shipping and Google Pay turned
     * off.
     */
    private fun initStripe(stripePublishableKey: String) {
        try {
            if (stripeConfigured.not()) {
                PaymentConfiguration.init(requireContext(), stripePublishableKey)
                CustomerSession.initCustomerSession(requireContext(), StripeEphemeralKeyProvider(FragmentKeyRequest(this)), false)
                val paymentSessionConfig = PaymentSessionConfig.Builder()
                    .setShippingInfoRequired(false)
                    .setShippingMethodsRequired(false)
                    .setShouldShowGooglePay(false)
                    .build()

                paymentSession = PaymentSession(this, paymentSessionConfig)
                // Errors and data changes both become McResult values on
                // paymentSessionDataSubject, so the card field receives them in order.
                paymentSession.init(object : PaymentSession.PaymentSessionListener {
                    override fun onCommunicatingStateChanged(isCommunicating: Boolean) { }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        // Code and message are joined into one message, e.g. code 3 with "timeout"
                        // gives "3 timeout".
                        paymentSessionDataSubject.onNext(Throwable("$errorCode $errorMessage").toMcError())
                    }

                    override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
                        paymentSessionDataSubject.onNext(data.toMcSuccess())
                    }
                })
                // Set last, so if any step above throws, the flag stays false and the next view
                // state retries the whole setup.
                stripeConfigured = true
            }
        } catch (err: Throwable) {
            // Setup failures are handed to onError instead of escaping into the view-state
            // subscription.
            onError(err)
        }
    }

    private fun observeStripeCardText() {
        if (!subscribed) {
            paymentSessionDataSubject
                .observeOn(AppScheduler.main)
                .subscribeResultThenDispose(
                    onNext = {
                        requireView().findViewById<TextInputEditText>(R.id.profileStripeCardTextView).setText(it.paymentMethod?.run {
                            card?.run {
                                "$brand - $last4"
                            } ?: "XXXX"
                        })
                    }
                )

            subscribed = true
        }
    }

    private fun stopLoading() {
        requireView().findViewById<RefreshSpinner>(R.id.loadingSpinner).isRefreshing = false
    }
}
