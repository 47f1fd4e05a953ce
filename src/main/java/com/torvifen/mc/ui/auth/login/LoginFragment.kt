/*
 * Runs a login screen: it checks email and password as the user types, enables the login button
 * only when both are valid, and sends the pair to the view model's login on a button click or the
 * keyboard's Done action. All subscriptions and the back-press callback are set up in onResume,
 * after the view model is fetched, and each subscription is passed to thenDispose. The callback is
 * removed again in onPause. A successful AuthState leads to navigation, and an HTTP 401 error
 * marks both fields.
 */
package com.torvifen.mc.ui.auth.login

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.OnBackPressedCallback

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvifen.mc.common.isNullOrEmptyOrBlank
import com.torvifen.mc.common.isValidEmail
import com.torvifen.mc.common.android.loadResource
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.common.rxjava2.triggerResult
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.ui.base.BaseFragment

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment() : BaseFragment(R.layout.fragment_login) {

    // MARK: - Attributes

    private lateinit var viewModel: LoginViewModel
    // Starts disabled. onStartLoading enables it so back presses do nothing during a login, and
    // onStopLoading disables it again.
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        // Back presses are consumed while a login is in progress
        override fun handleOnBackPressed() {
        }
    }

    // MARK: - View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backgroundImageView.loadResource(R.drawable.ic_welcome)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Sets the idle UI state, which also works out whether the login button is enabled from
        // any text the fields already hold.
        onStopLoading()
    }

    override fun onResume() {
        super.onResume()
        activity?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        viewModel = getViewModel(LoginViewModel::class)

        forgotPasswordTextView.throttleClicks().subscribe {
            navigator.navigate(R.id.actionLoginToRecovery)
        }.thenDispose()

        signUpTextView.throttleClicks().subscribe {
            navigator.navigate(R.id.actionLoginToSignUp)
        }.thenDispose()

        //Verifies that the email is valid, the password is entered and if it so enables the login button.
        Observable.combineLatest(
            //Mapping to a Boolean value the text associated with the email.
            RxTextView.textChanges(emailEditText).map { it.toString().isValidEmail() },
            //Mapping to a Boolean value the text associated with the password in order to make the login button clickable only if it is not blank
            RxTextView.textChanges(passwordEditText).map { isPasswordEntered(it) },
            BiFunction<Boolean, Boolean, Boolean> { isValidEmail, isValidPassword ->
                isValidEmail && isValidPassword
            }
        ).subscribe {
            loginButton.isEnabled = it
        }.thenDispose()
        // The error is cleared on every keystroke. skip(1) drops the emission textChanges sends on
        // subscribe, so an untouched field is not flagged at once. debounce then checks again only
        // after 3 seconds without typing; for example, typing "a" and then "ab" within 3 seconds
        // checks only "ab".
        RxTextView.textChanges(emailEditText)
            .doOnNext {
                emailInputLayout.error = null
            }.observeOn(AppScheduler.single).skip(1).debounce(3, TimeUnit.SECONDS)
            .observeOn(AppScheduler.main)
            .subscribe {
                checkEmailTextView()
            }.thenDispose()

        // Same clear, skip and debounce steps as for the email field, applied to the password.
        RxTextView.textChanges(passwordEditText)
            .doOnNext {
                passwordInputLayout.error = null
            }.observeOn(AppScheduler.single).skip(1).debounce(3, TimeUnit.SECONDS)
            .observeOn(AppScheduler.main)
            .subscribe {
                checkPasswordTextView()
            }.thenDispose()

        // map<Any> widens the editor events so they can merge with button clicks. flatMap checks
        // both fields and emits the pair only when both are valid; otherwise it emits nothing and
        // no login starts.
        val clicks = RxTextView.editorActionEvents(passwordEditText)
            .filter { it.actionId() == EditorInfo.IME_ACTION_DONE }
            .map<Any> { it }
            .mergeWith(RxView.clicks(loginButton))
            .flatMap {
                // Both checks run before the null test, so each invalid field shows its own error
                // even when the other field also fails.
                val email = checkEmailTextView()
                val password = checkPasswordTextView();
                (if (email != null && password != null) Observable.just(email to password) else Observable.empty<Pair<String, String>>())
            }

        // Passes the loading handlers and the login call to triggerResult; each AuthState result
        // goes to onNextAuthState.
        clicks.triggerResult(
            ::onStartLoading,
            ::onStopLoading
        ) { (email: String, password: String) -> viewModel.login(email, password) }.subscribeResultThenDispose(
            onNext = ::onNextAuthState
        )
    }

    // A null return means invalid, and the click pipeline relies on that. A non-blank password
    // clears the error and is returned as it is.
    private fun checkPasswordTextView(): String? {
        val password = passwordEditText.text?.toString()
        return if (isPasswordEntered(password)) {
            passwordInputLayout.error = null;
            password;
        } else {
            passwordInputLayout.error = getString(R.string.login_invalid_password);
            null
        }
    }

    private fun checkEmailTextView(): String? {
        val email = emailEditText.text?.toString()
        // isValidEmail is called on a possibly null String, so a missing text is handled by that
        // check and not by a null test here.
        return if (!email.isValidEmail()) {
            emailInputLayout.error = getString(R.string.common_invalid_email);
            null
        } else {
            emailInputLayout.error = null;
            email
        }
    }

    // MARK: - Helpers

    private fun onStartLoading() {
        // Turning off every input as well as the button stops a second login from starting while
        // one is running.
        onBackPressedCallback.isEnabled = true
        loadingSpinner.setLoading(true)
        emailInputLayout.isEnabled = false
        passwordInputLayout.isEnabled = false
        loginButton.isEnabled = false
        forgotPasswordTextView.isEnabled = false
        signUpTextView.isEnabled = false
    }

    fun onStopLoading() {
        onBackPressedCallback.isEnabled = false
        loadingSpinner.setLoading(false)
        emailInputLayout.isEnabled = true
        passwordInputLayout.isEnabled = true
        // This is worked out again rather than set to true, so after a failed login the button
        // stays disabled if the fields are invalid, in line with the combineLatest rule.
        loginButton.isEnabled =
            emailEditText.text?.toString().isValidEmail() && isPasswordEntered(passwordEditText.text?.toString())
        forgotPasswordTextView.isEnabled = true
        signUpTextView.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Pairs with addCallback in onResume, so repeated resumes do not add the same callback
        // more than once.
        onBackPressedCallback.remove()
    }

    // Null, empty and whitespace-only text all count as not entered.
    fun isPasswordEntered(password: CharSequence?): Boolean = !password.isNullOrEmptyOrBlank()

    override fun onError(error: Throwable) {
        when (error) {
            is McException.Http -> {
                if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    showSnackBar(getString(R.string.login_invalid_email_or_password))
                    // A single-space error puts the field in its error state without extra text;
                    // the snackbar carries the message.
                    emailInputLayout.error = " "
                    passwordInputLayout.error = " "
                } else {
                    super.onError(error)
                }
            }
            else -> {
                super.onError(error)
            }
        }
    }

    private fun onNextAuthState(authState: AuthState) {
        // Any other AuthState leaves the screen as it is.
        if (authState == AuthState.SALES_POINTS) {
            navigator.navigateToSalesPoints()
        } else if (authState == AuthState.MAIN) {
            navigator.navigateToMain()
        }
    }

}
