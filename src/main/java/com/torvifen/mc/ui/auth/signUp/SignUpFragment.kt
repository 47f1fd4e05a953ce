/*
 * Runs a sign-up screen that checks the email and password as the user types and enables the
 * sign-up button only while both are valid. A button tap or the keyboard's Go/Done action submits
 * the pair through the view model. While the request runs, the inputs are locked and back presses
 * are swallowed. The resulting auth state picks the next screen, and an HTTP 403 error is shown as
 * "already signed up".
 */
package com.torvifen.mc.ui.auth.signUp

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvifen.mc.common.android.loadResource
import com.torvifen.mc.common.isValidEmail
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.triggerResult
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.fragment_sign_up.*
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class SignUpFragment : BaseFragment(R.layout.fragment_sign_up) {

    // Enabled only while a sign up request is loading
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // The empty body consumes the back press, so while enabled the user cannot leave in the
        // middle of a request.
        override fun handleOnBackPressed() {
        }
    }

    private lateinit var viewModel: SignUpViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundImageView.loadResource(R.drawable.ic_welcome)

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Sets the idle state at start, and computes the button state from any text the fields
        // already hold.
        onStopLoading()
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so each resume registers the callback once.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        // Assigned here, before the submit stream below calls signUp on it.
        viewModel = getViewModel(SignUpViewModel::class)

        // textChanges emits the current text on subscribe, so both sources fire at once and the
        // button state is set right away.
        Observable.combineLatest(
            RxTextView.textChanges(emailEditText).map { it.toString().isValidEmail() },
            RxTextView.textChanges(passwordEditText).map { isPasswordValid(it) },
            BiFunction { isValidEmail: Boolean, isValidPassword: Boolean -> isValidEmail && isValidPassword }
        ).subscribe { signUpButton.isEnabled = it }
            .thenDispose()

        // Each keystroke clears the error at once. skip(1) drops the initial emission, so a fresh
        // field is not flagged. debounce shows the check only after 3 seconds without typing.
        RxTextView.textChanges(emailEditText)
            .doOnNext { emailInputLayout.isErrorEnabled = false }
            .observeOn(AppScheduler.single)
            .skip(1)
            .debounce(3, TimeUnit.SECONDS)
            .observeOn(AppScheduler.main)
            .subscribe { checkEmailTextView() }
            .thenDispose()

        RxTextView.textChanges(passwordEditText)
            .doOnNext { passwordInputLayout.isErrorEnabled = false }
            .observeOn(AppScheduler.single)
            .skip(1)
            .debounce(3, TimeUnit.SECONDS)
            .observeOn(AppScheduler.main)
            .subscribe { checkPasswordTextView() }
            .thenDispose()

        // map { it } only widens the type to Observable<Any> so it can merge with the button
        // clicks.
        val actionDone: Observable<Any> = RxTextView.editorActionEvents(passwordEditText)
            .filter { event ->
                event.actionId() == EditorInfo.IME_ACTION_GO || event.actionId() == EditorInfo.IME_ACTION_DONE
            }
            .map { it }

        actionDone
            .mergeWith(RxView.clicks(signUpButton))
            .flatMap {
                // Both checks run even if the first fails, so both fields show their errors on the
                // same tap.
                val email = checkEmailTextView()
                val password = checkPasswordTextView()
                // Invalid input maps to an empty stream, so no request is sent.
                if (email != null && password != null)
                    Observable.just(Pair(email, password))
                else
                    Observable.empty()
            }
            .triggerResult(
                ::onStartLoading,
                ::onStopLoading,
                { viewModel.signUp(it.first, it.second) }
            ).subscribeResultThenDispose(onNext = ::onNextAuthState)
    }

    /**
     * Only MAIN and SALES_POINTS navigate; any other state leaves the user on this screen.
     */
    private fun onNextAuthState(state: AuthState) {
        when (state) {
            AuthState.MAIN -> navigator.navigateToMain()
            AuthState.SALES_POINTS -> navigator.navigateToSalesPoints()
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onStartLoading() {
        backPressedCallback.isEnabled = true
        loadingSpinner.setLoading(true)
        emailInputLayout.isEnabled = false
        passwordInputLayout.isEnabled = false
        signUpButton.isEnabled = false
    }

    fun onStopLoading() {
        backPressedCallback.isEnabled = false
        loadingSpinner.setLoading(false)
        emailInputLayout.isEnabled = true
        passwordInputLayout.isEnabled = true
        // The button stays disabled after loading unless the current text is valid, matching the
        // combineLatest rule.
        signUpButton.isEnabled = emailEditText.text?.toString().isValidEmail() && isPasswordValid(passwordEditText.text)
    }

    fun isPasswordValid(text: CharSequence?): Boolean {
        // Requires at least 6 characters with at least one that is not whitespace. For example,
        // "12345" fails and "123456" passes.
        return text != null && text.isNotBlank() && text.length > 5
    }

    private fun checkEmailTextView(): String? {
        // apply sets or clears the field error as a side effect, then takeIf returns the text or
        // null.
        return emailEditText.text.toString().apply {
            if (!isValidEmail()) emailInputLayout.error = getString(R.string.common_invalid_email)
            else emailInputLayout.error = null
        }.takeIf { it.isValidEmail() }
    }

    private fun checkPasswordTextView(): String? {
        return passwordEditText.text.toString().apply {
            if (!isPasswordValid(passwordEditText.text)) {
                passwordInputLayout.error = getString(R.string.sign_up_invalid_password)
            } else passwordInputLayout.error = null
        }.takeIf { isPasswordValid(passwordEditText.text) }
    }

    /**
     * A 403 response is read as the email already being registered and is shown both as a snackbar
     * and on the email field. Every other error goes to the base handling.
     */
    override fun onError(t: Throwable) {
        when {
            ((t as? McException.Http)?.code == HttpURLConnection.HTTP_FORBIDDEN) -> {
                showSnackBar(getString(R.string.sign_up_already_signed))
                emailInputLayout.error = getString(R.string.sign_up_already_signed)
            }
            else -> super.onError(t)
        }
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback.remove()
    }
}
