/*
 * Runs a password-recovery screen: the recovery button is enabled only while the typed email
 * passes isValidEmail. Typing clears the field error at once and re-validates after three quiet
 * seconds. Pressing Done on the keyboard or tapping the button validates the email and, if it is
 * valid, passes it to RecoveryViewModel.recoveryPassword through triggerResult. A result opens a
 * dialog whose dismissal navigates back. The back callback and all subscriptions are set up in
 * each onResume, and the callback is removed in onPause.
 */
package com.torvifen.mc.ui.auth.recovery

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvifen.mc.core.R
import com.torvifen.mc.common.android.loadResource
import com.torvifen.mc.common.isValidEmail
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.triggerResult
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_recovery.*
import java.util.concurrent.TimeUnit

class RecoveryFragment : BaseFragment(R.layout.fragment_recovery) {

    private lateinit var viewModel: RecoveryViewModel

    // Enabled only while a request is running, so back presses are swallowed meanwhile
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Returns the email only when valid, and sets or clears the field error as a side effect; a
     * null result tells callers to drop the attempt.
     */
    private fun checkEmailTextView(): String? {
        val email = emailEditText.text?.toString()
        if (!email.isValidEmail()) {
            emailInputLayout.error = getString(R.string.common_invalid_email)
            return null
        } else {
            emailInputLayout.error = null
            return email
        }
    }

    /**
     * Locks the input and button and enables the back-swallowing callback; onStopLoading undoes
     * each of these steps.
     */
    private fun onStartLoading() {
        onBackPressedCallback.isEnabled = true
        loadingSpinner.setLoading(true)
        emailInputLayout.isEnabled = false
        recoveryButton.isEnabled = false
    }

    private fun showInfoDialog() {
        // Nothing is shown without a context. Any dismissal, including the OK button, triggers
        // back navigation and leaves the screen.
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setTitle(getString(R.string.recovery_title))
                .setMessage(getString(R.string.recovery_message))
                .setPositiveButton(getString(R.string.common_ok)) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { activity?.onBackPressed() }
                .show()
        }
    }

    fun onStopLoading() {
        onBackPressedCallback.isEnabled = false
        loadingSpinner.setLoading(false)
        emailInputLayout.isEnabled = true
        // The button follows the current text's validity instead of being re-enabled outright,
        // matching the textChanges subscription.
        recoveryButton.isEnabled = emailEditText.text?.toString().isValidEmail()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with addCallback in onResume, so a pause and resume cycle does not register the
        // callback twice.
        onBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        activity?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)

        viewModel = getViewModel(RecoveryViewModel::class)

        RxTextView.textChanges(emailEditText)
                .map { text -> text.toString().isValidEmail() }
                .subscribe {
                    recoveryButton.isEnabled = it
                }
                .thenDispose()

        RxTextView.textChanges(emailEditText)
                .doOnNext { emailInputLayout.error = null }
                .observeOn(AppScheduler.single)
                .skip(1) // skip the value emitted on subscription
                .debounce(3, TimeUnit.SECONDS)
                .observeOn(AppScheduler.main)
                .subscribe { checkEmailTextView() }
                .thenDispose()

        // Done events are mapped to Any so they can merge with button clicks; an invalid email
        // becomes an empty Observable, so no request is made.
        val confirmClicksResult = RxTextView.editorActionEvents(emailEditText)
                .filter { it.actionId() == EditorInfo.IME_ACTION_DONE }
                .map<Any> { it }
                .mergeWith(RxView.clicks(recoveryButton))
                .flatMap {
                    checkEmailTextView()?.let { Observable.just(it) } ?: Observable.empty()
                }

        // onStartLoading and onStopLoading are handed to triggerResult as callbacks, and each next
        // result opens the info dialog.
        confirmClicksResult.triggerResult(this::onStartLoading, this::onStopLoading) {
                    viewModel.recoveryPassword(it)
                }
                .subscribeResultThenDispose(
                        onNext = { showInfoDialog() }
                )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backgroundImageView.loadResource(R.drawable.ic_welcome)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Starts in the idle state, so the button is enabled only if the current text is already
        // valid.
        onStopLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
