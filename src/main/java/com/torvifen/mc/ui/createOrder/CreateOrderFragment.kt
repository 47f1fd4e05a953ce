/*
 * Drives the order checkout screen. It renders each CreateOrderViewState from the view model and
 * turns taps into Action values pushed through actionSubject. In onResume one stream maps each
 * action through onAction to dialogs, navigation or order creation. The view-state stream
 * re-renders and, depending on flags in the state, feeds follow-up actions back into the same
 * subject. Pressing confirm only sets creatingOrder; the render observer then emits CreateOrder,
 * which validates and either asks for a missing input or blocks the screen and creates the order.
 * onViewCreated must run before onResume because it assigns viewModel, which every stream reads.
 */
package com.torvifen.mc.ui.createOrder

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import com.torvifen.mc.ui.createOrder.viewState.ErrorResult
import com.torvifen.mc.ui.createOrder.viewState.SuccessResult
import com.torvifen.mc.ui.createOrder.viewState.Validation
import com.torvifen.mc.ui.dialog.InputDialog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_create_order.*
import unnamed.CreateOrderFragmentAction
import unnamed.CreateOrderResultNavigation
import unnamed.ViewStateResetAction
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

@Suppress("PropertyName")
class CreateOrderFragment : BaseFragment(R.layout.fragment_create_order) {

    /**
     * Assigned in onViewCreated from getNavigationHostViewModel with the createOrderNavigation
     * graph id; any access before that throws UninitializedPropertyAccessException because it is
     * lateinit.
     */
    internal lateinit var viewModel: CreateOrderViewModel

    /**
     * A PublishSubject keeps no replay, so actions emitted while no onResume subscription is
     * active are dropped. Every click listener set in render and every follow-up from the
     * view-state observer goes through it.
     */
    private val actionSubject: PublishSubject<Action> = PublishSubject.create()

    // Enabled only while the views are disabled, so that back presses are swallowed
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Set back to true in onViewCreated, so the first render of each new view hides the refresh
     * spinner shown there; later renders leave the spinner alone.
     */
    private var firstRender: Boolean = true

    //region Actions

    sealed class Action {
        object CreateOrder : Action()

        /**
         * Carries the error taken from the view state, so the handling branch does not read the
         * state again.
         */
        class HandleError(val error: ErrorResult) : Action()
        class HandleSuccess(val success: SuccessResult) : Action()

        sealed class ShowInput : Action() {
            object DeliveryType : ShowInput()
            object Address : ShowInput()
            object OtherDestination : ShowInput()
            /**
             * The flag is passed to the delivery-day destination. It is true when the time field
             * was tapped before any day was chosen, and false when the request comes from
             * validation or from the day field.
             */
            class Day(val selectingTime: Boolean) : ShowInput()
            object Time : ShowInput()
            object PaymentType : ShowInput()
            object Phone : ShowInput()
            object Note : ShowInput()
        }
    }

    //endregion

    //region Lifecycle

    override fun onPause() {
        super.onPause()
        // Removed on pause and added again in onResume, so the callback is registered with the
        // dispatcher only while this fragment is resumed.
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        // flatMap lets several actions run at once, for example a delayed navigation that is still
        // pending when the next click arrives. Results are observed on the main thread.
        actionSubject.flatMap { action ->
            onAction(action)
        }.observeOn(AppScheduler.main).subscribeResultThenDispose()

        viewModel.getViewState().observeOn(AppScheduler.main).subscribeViewStateThenDispose { viewState ->
            render(viewState)

            // Only the first true case emits, so a state with both creatingOrder and errorResult
            // set yields CreateOrder alone. Each follow-up is emitted after render, so the views
            // already show the state the action works on.
            when {
                viewState.creatingOrder -> actionSubject.onNext(Action.CreateOrder)
                viewState.selectingDeliveryTime -> actionSubject.onNext(Action.ShowInput.Time)
                viewState.errorResult != null -> actionSubject.onNext(Action.HandleError(viewState.errorResult))
                viewState.successResult != null -> actionSubject.onNext(Action.HandleSuccess(viewState.successResult))
            }
        }

        // The confirm button does not create the order itself. It sets creatingOrder, and the
        // view-state observer above then emits Action.CreateOrder, so validation runs in one
        // place.
        confirmButton
            .throttleClicks()
            .flatMap {
                viewModel.updateViewState { copy(creatingOrder = true) }
            }.observeOn(AppScheduler.main).subscribeResultThenDispose()

        // When the check animation completes, the screen moves on to the order list.
        animatedCheckView
            .animationCompleted()
            .subscribe {
                navigator.navigateToOrderList()
            }.thenDispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getNavigationHostViewModel(R.id.createOrderNavigation, CreateOrderViewModel::class)

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // hideRefreshSpinner disables the swipe after the first render, and only onError enables
        // it again. This listener can therefore fire only before the first render or after an
        // error.
        refreshSpinner.setOnRefreshListener {
            viewModel.refresh()
        }
        shippingFeeInfoImageView.setOnClickListener {
            showShippingFeeInfo()
        }

        firstRender = true
        // Enables and starts the spinner. It keeps spinning until the first render or onError
        // hides it.
        showRefreshSpinner()
    }

    //endregion

    //region Error handling

    override fun onError(t: Throwable) {
        super.onError(t)
        // Stops the spinner, which also disables the swipe, then enables the swipe again so the
        // user can retry through viewModel.refresh.
        hideRefreshSpinner()
        refreshSpinner.apply {
            isEnabled = true
        }
    }

    //endregion

    //region Handle Actions

    private fun onAction(action: Action): Observable<out McResult<*>> = when (action) {
        is Action.CreateOrder -> {

            // validate returns a Validation or null. Each non-null case opens the matching input
            // or an explanatory dialog and does not create the order.
            when (viewModel.viewState.validate()) {
                Validation.DELIVERY_TYPE -> Action.ShowInput.DeliveryType.showInput()
                Validation.ADDRESS -> Action.ShowInput.Address.showInput()
                // An undeliverable address and an amount below the minimum both use
                // showToCartDialog, whose dismissal presses back and leaves this screen.
                Validation.ADDRESS_NOT_DELIVERABLE -> fromCallableResult(AppScheduler.main) {
                    showToCartDialog(
                        getString(R.string.order_address_not_deliverable_title),
                        getString(R.string.order_address_not_deliverable_message)
                    )
                }
                Validation.MIN_ORDER_AMOUNT -> fromCallableResult(AppScheduler.main) {
                    showToCartDialog(
                        getString(R.string.order_min_amount_title),
                        getString(R.string.order_min_amount_message)
                    )
                }
                Validation.OTHER_DESTINATION -> Action.ShowInput.OtherDestination.showInput()
                // Day(false) opens the day picker on its own, not as the step before choosing a
                // time.
                Validation.DELIVERY_DAY -> Action.ShowInput.Day(false).showInput()
                Validation.DELIVERY_TIME -> Action.ShowInput.Time.showInput()
                Validation.PAYMENT_TYPE -> Action.ShowInput.PaymentType.showInput()
                Validation.PHONE_NUMBER -> Action.ShowInput.Phone.showInput()
                Validation.MAX_CAPACITY -> fromCallableResult(AppScheduler.main) {
                    showMaxCapacityReachedDialog()
                }
                // With every check passed, the overlay and the back-press blocker go up on the
                // main thread, then createOrder runs. enableViews lowers both after each emitted
                // result.
                null -> fromCallableResult(AppScheduler.main) {
                    disableViews()
                }.successConcatMap {
                    viewModel.createOrder()
                }.observeOn(AppScheduler.main)
                    .doAfterNext {
                        enableViews()
                    }
            }
        }
        is Action.ShowInput -> action.showInput()
        is Action.HandleError -> action.error.let {
            fromCallableResult(AppScheduler.main) {
                // The view-state reset is invoked before the dialog here, and before navigation in
                // the success branch.
                ViewStateResetAction(CreateOrderFragmentAction(this))()
                when (it) {
                    // These four errors share one dialog, and its dismissal returns the user by a
                    // back press.
                    ErrorResult.PRODUCTS_NOT_AVAILABLE,
                    ErrorResult.SHOP_CLOSED,
                    ErrorResult.DELIVERY_TIME_NOT_AVAILABLE,
                    ErrorResult.GENERIC -> showToCartDialog(
                        getString(R.string.order_error_title),
                        getString(R.string.order_error_message)
                    )
                    ErrorResult.MAX_CAPACITY_REACHED -> showMaxCapacityReachedDialog()
                    // A payment error sends the user to the order list through the extension at
                    // the end of this file, instead of going back.
                    ErrorResult.PAYMENT_ERROR -> showToOrderOnPaymentErrorDialog()
                }
            }
        }
        is Action.HandleSuccess -> action.success.let {
            fromCallableResult(AppScheduler.main) {
                ViewStateResetAction(CreateOrderFragmentAction(this))()
                CreateOrderResultNavigation(this, it)()
            }
        }
    }

    //endregion

    //region Render

    private fun render(state: CreateOrderViewState) {
        //Delivery type
        deliveryTextInputLayout.apply {
            isVisible = true
            error = state.displayDeliveryTypeError
        }
        // render runs on every state emission and reuses the same views. With a single delivery
        // type, the arrow is removed and empty listeners replace any earlier ones, so the field no
        // longer opens the picker.
        deliveryTextInputLayout.apply {
            if (state.moreThanOneDeliveryType) {
                setEndIconDrawable(R.drawable.ic_arrow_down)
                setOnClickListener { actionSubject.onNext(Action.ShowInput.DeliveryType) }
                deliveryTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.DeliveryType) }
            } else {
                endIconDrawable = null
                setOnClickListener { }
                deliveryTextView.setOnClickListener { }
            }
        }
        deliveryTextView.setText(state.displayDelivery)

        //Address
        addressTextInputLayout.apply {
            visibility = if (state.addressVisible) View.VISIBLE else View.GONE
        }
        addressTextView.setText(state.displayAddress)
        // Listeners are set or cleared on every render, so a field that becomes hidden also stops
        // reacting to taps.
        if (state.addressVisible) {
            addressTextInputLayout.apply {
                isEnabled = state.addressEnabled
                error = state.displayAddressError
                setOnClickListener { actionSubject.onNext(Action.ShowInput.Address) }
            }
            addressTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.Address) }
        } else {
            addressTextInputLayout.setOnClickListener { }
            addressTextView.setOnClickListener { }
        }

        //Other destination
        otherDestinationTextInputLayout.apply {
            visibility = if (state.otherDestinationVisible) View.VISIBLE else View.GONE
            // The label comes from the state rather than from a fixed string resource.
            hint = state.otherDeliveryName
        }
        otherDestinationTextView
            .setText(state.displayOtherDestination)
        if (state.otherDestinationVisible) {
            otherDestinationTextInputLayout.apply {
                isEnabled = state.otherDestinationEnabled
                error = state.displayOtherDestinationError
                setOnClickListener { actionSubject.onNext(Action.ShowInput.OtherDestination) }
            }
            otherDestinationTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.OtherDestination) }
        } else {
            otherDestinationTextInputLayout.setOnClickListener { }
            otherDestinationTextView.setOnClickListener { }
        }

        //Date
        dayTextInputLayout.apply {
            // The day and time rows share deliveryTimeVisible, so they are always shown or hidden
            // together.
            visibility = if (state.deliveryTimeVisible) View.VISIBLE else View.GONE
        }
        dayTextView.setText(state.displayDeliveryDay)
        if (state.deliveryTimeVisible) {
            dayTextInputLayout.apply {
                error = state.displayDeliveryDayError
                setOnClickListener { actionSubject.onNext(Action.ShowInput.Day(false)) }
            }
            dayTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.Day(false)) }
        } else {
            dayTextInputLayout.setOnClickListener { }
            dayTextView.setOnClickListener { }
        }
        timeTextInputLayout.apply {
            visibility = if (state.deliveryTimeVisible) View.VISIBLE else View.GONE
        }
        timeTextView.setText(state.displayDeliveryTime)
        if (state.deliveryTimeVisible) {
            // Without a chosen day the day has to be picked first, then the time
            timeTextInputLayout.apply {
                error = state.displayDeliveryTimeError
                setOnClickListener {
                    actionSubject.onNext(
                        if (state.displayDeliveryDay.isNullOrEmpty()) Action.ShowInput.Day(true) else Action.ShowInput.Time
                    )
                }
            }
            // Uses the same choice as the layout listener. For example, with no day chosen a tap
            // emits Day(true), and once a day is set it emits Time.
            timeTextView.setOnClickListener {
                actionSubject.onNext(
                    if (state.displayDeliveryDay.isNullOrEmpty()) Action.ShowInput.Day(true) else Action.ShowInput.Time
                )
            }
        } else {
            timeTextInputLayout.setOnClickListener { }
            timeTextView.setOnClickListener { }
        }

        //Payment type
        paymentTextInputLayout.apply {
            isVisible = true
            error = state.displayPaymentTypeError
        }
        paymentTextInputLayout.apply {
            if (state.moreThanOnePaymentType) {
                setEndIconDrawable(R.drawable.ic_arrow_down)
                setOnClickListener { actionSubject.onNext(Action.ShowInput.PaymentType) }
                paymentTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.PaymentType) }
            } else {
                endIconDrawable = null
                setOnClickListener { }
                paymentTextView.setOnClickListener { }
            }
        }
        paymentTextView.setText(state.displayPaymentType)

        //Phone
        phoneTextInputLayout.apply {
            isVisible = true
            // Phone and note stay visible and clickable whatever the state holds, unlike the
            // conditional fields above.
            setOnClickListener { actionSubject.onNext(Action.ShowInput.Phone) }
        }
        phoneTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.Phone) }
        phoneTextView.setText(state.phoneNumber)

        //Note
        noteTextInputLayout.apply {
            isVisible = true
            setOnClickListener { actionSubject.onNext(Action.ShowInput.Note) }
        }
        noteTextView.setOnClickListener { actionSubject.onNext(Action.ShowInput.Note) }
        noteTextView.setText(state.note)

        //Footer
        footerLinearLayout.isVisible = true

        subTotalLinearLayout.apply {
            visibility = if (state.subTotalVisible) View.VISIBLE else View.GONE
        }
        subTotalTextView.apply {
            text = state.displaySubTotal
        }

        shippingFeeLinearLayout.apply {
            visibility = if (state.shippingFeeVisible) View.VISIBLE else View.GONE
            // A disabled shipping fee stays visible but is dimmed to 20% opacity instead of
            // hidden.
            alpha = if (state.shippingFeeEnabled) 1.0f else 0.2f
        }
        shippingFeeTextView.apply {
            text = state.displayShippingFee
        }

        discountLinearLayout.apply {
            visibility = if (state.variationVisible) View.VISIBLE else View.GONE
        }
        discountTextView.apply {
            text = state.displayVariation
        }

        totalLinearLayout.isVisible = true
        totalTextView.apply {
            text = state.displayTotal
        }

        // The info icon shows only for a threshold above zero. Null or 0 hides it, while 25.00
        // shows it; showShippingFeeInfo checks the same condition.
        state.shippingFeeThreshold.let {
            shippingFeeInfoImageView.visibility =
                if (it != null && it > BigDecimal.ZERO) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        if (firstRender) {
            firstRender = false
            hideRefreshSpinner()
        }
    }

    private fun showShippingFeeInfo() {
        // Reads the current threshold at click time rather than the one last rendered. If it is
        // null or not positive, no dialog opens.
        viewModel.viewState.shippingFeeThreshold.let {
            if (it != null && it > BigDecimal.ZERO)
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.order_shipping_fee_title)
                    .setMessage(getString(R.string.order_shipping_fee_message, it.toPriceString()))
                    .setPositiveButton(getString(R.string.common_ok)) { _, _ -> }
                    .show()
        }
    }

    private fun showMaxCapacityReachedDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.order_max_capacity_title)
            .setMessage(R.string.order_max_capacity_message)
            .setPositiveButton(getString(R.string.common_ok)) { _, _ -> }
            .show()
    }

    private fun showToCartDialog(title: String, message: String) {
        // The dialog cannot be cancelled, so only the OK button dismisses it. The dismiss listener
        // then triggers a back press, which leaves this screen.
        MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.common_ok)) { _, _ -> }
            .setOnDismissListener { activity?.onBackPressed() }
            .show()
    }

    private fun disableViews() {
        // disablingView covers the form while the order is created, and enabling the callback
        // makes back presses do nothing. enableViews undoes both.
        disablingView.isVisible = true
        backPressedCallback.isEnabled = true
    }

    private fun enableViews() {
        disablingView.isVisible = false
        backPressedCallback.isEnabled = false
    }

    private fun hideRefreshSpinner() {
        // Disables the swipe as well as stopping the animation, so pull-to-refresh stays off until
        // onError enables it again.
        refreshSpinner.apply {
            isRefreshing = false
            isEnabled = false
        }
    }

    private fun showRefreshSpinner() {
        refreshSpinner.apply {
            isEnabled = true
            isRefreshing = true
        }
    }

    //endregion

    //region Input

    private fun Action.ShowInput.showInput(): Observable<McResult<Unit>> {
        // Phone and Note are edited in place with InputDialog rather than by navigation. The value
        // callback stores the new text through updateViewState, and the resulting emission renders
        // it into the field.
        return if (this is Action.ShowInput.Phone) {
            fromCallableResult(AppScheduler.main) {
                InputDialog.show(
                    getString(R.string.order_phone_number),
                    null,
                    viewModel.viewState.phoneNumber,
                    { phoneNumber ->
                        viewModel.updateViewState { copy(phoneNumber = phoneNumber) }.subscribeResultThenDispose()
                    },
                    childFragmentManager,
                    inputType = InputType.TYPE_CLASS_PHONE
                ) {
                    // The trailing lambda clears focus from the phone text view.
                    phoneTextView.clearFocus()
                }
            }
        } else if (this is Action.ShowInput.Note) {
            fromCallableResult(AppScheduler.main) {
                InputDialog.show(
                    getString(R.string.order_note),
                    null,
                    viewModel.viewState.note,
                    { note ->
                        viewModel.updateViewState { copy(note = note) }.subscribeResultThenDispose()
                    },
                    childFragmentManager,
                    inputType = InputType.TYPE_CLASS_TEXT
                ) {
                    noteTextView.clearFocus()
                }
            }
        } else {
            // Wait a little when coming back from another destination before navigating again
            val delay = if (navigator.mainCurrentDestination() != R.id.createOrderFragment) {
                // The delay is 200 ms when the main current destination is another screen, and 0
                // when it is this fragment. The timer emits once after that delay.
                200L
            } else {
                0L
            }

            val action = when (this) {
                is Action.ShowInput.DeliveryType -> {
                    CreateOrderFragmentDirections.actionCreateOrderToDeliveryType()
                }
                is Action.ShowInput.Address -> {
                    CreateOrderFragmentDirections.actionCreateOrderToAddress()
                }
                is Action.ShowInput.Day -> {
                    CreateOrderFragmentDirections.actionCreateOrderToDeliveryDay(selectingTime)
                }
                is Action.ShowInput.Time -> {
                    CreateOrderFragmentDirections.actionCreateOrderToDeliveryTime()
                }
                is Action.ShowInput.PaymentType -> {
                    CreateOrderFragmentDirections.actionCreateOrderToPaymentType()
                }
                is Action.ShowInput.OtherDestination -> {
                    CreateOrderFragmentDirections.actionCreateOrderToOtherDestination()
                }
                is Action.ShowInput.Note, is Action.ShowInput.Phone -> return justResult(Unit)
            }

            // Navigation always runs on the main thread after the timer, even when the delay is 0.
            Observable.timer(delay, TimeUnit.MILLISECONDS).flatMap {
                fromCallableResult(AppScheduler.main) {
                    action.navigate()
                }
            }
        }
    }

    //endregion
}

/**
 * After a payment error the user is always taken to the order list, not back. The payment
 * screens end the same way.
 */
fun BaseFragment.showToOrderOnPaymentErrorDialog() {
    // The dialog cannot be cancelled, so only OK dismisses it. The dismiss listener then navigates
    // to the order list.
    MaterialAlertDialogBuilder(requireContext())
        .setCancelable(false)
        .setTitle(getString(R.string.order_payment_error_title))
        .setMessage(getString(R.string.order_payment_error_message))
        .setPositiveButton(getString(R.string.common_ok)) { _, _ -> }
        .setOnDismissListener { navigator.navigateToOrderList() }
        .show()
}
