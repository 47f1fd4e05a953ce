/*
 * Welcome screen that wires its controls again on every onResume. The social login button starts a
 * login through facebookLoginSubject. The result comes back through onActivityResult into that
 * subject, and its loginResultObservable is handed to viewModel.facebookLogin. The try button
 * calls viewModel.tryIt, and the AuthState from either path goes through onNextAuthState. The
 * login, sign-up and link clicks go to WelcomeClickHandler. startLoading and stopLoading disable
 * all four buttons and toggle the spinner while a request runs.
 */
package com.torvifen.mc.ui.auth.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.torvifen.mc.common.android.loadResource
import com.torvifen.mc.common.android.view.LoadingSpinner
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.FacebookLoginSubject
import com.torvifen.mc.common.rxjava2.onClickResult
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.ui.base.BaseFragment

class WelcomeFragment : BaseFragment(R.layout.fragment_welcome) {

    private lateinit var viewModel: WelcomeViewModel

    /**
     * These three views are cached once the view exists, while loginButton and signUpButton are
     * looked up by id each time.
     */
    private var facebookButton: Button? = null
    private var tryButton: Button? = null
    private var linkTextView: TextView? = null

    /**
     * This one object both starts the login and receives its activity result, so the same instance
     * must serve both.
     */
    private val facebookLoginSubject = FacebookLoginSubject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.backgroundImageView).loadResource(
            R.drawable.ic_welcome
        )
        facebookButton = this.view?.findViewById(R.id.facebookButton)
        tryButton = this.view?.findViewById(R.id.tryButton)
        linkTextView = this.view?.findViewById(R.id.linkTextView)
    }

    override fun onResume() {
        super.onResume()

        // Fetched here before the subscriptions below, which all use it.
        viewModel = getViewModel(WelcomeViewModel::class)

        // The click calls startLoading, and its completion callback is empty, so the controls stay
        // locked until the login result stream below emits.
        facebookButton?.let { button ->
            button.onClickResult(
                facebookLoginSubject.startFacebookLogin(),
                { startLoading() },
                { })?.subscribeResultThenDispose()
        }

        // stopLoading runs on each login result before routing. onFacebookLoginError receives the
        // Throwable, which filters out cancellation.
        viewModel.facebookLogin(facebookLoginSubject.loginResultObservable).observeOn(AppScheduler.main).doOnNext {
            stopLoading()
        }.subscribeResultThenDispose(::onFacebookLoginError, ::onNextAuthState)

        // tryIt is bracketed by startLoading and stopLoading, so the controls are locked while it
        // runs.
        tryButton?.let { button ->
            button.onClickResult({ viewModel.tryIt() }, ::startLoading, ::stopLoading)
                ?.subscribeResultThenDispose(onNext = ::onNextAuthState)
        }

        requireView().findViewById<MaterialButton>(R.id.loginButton).throttleClicks().subscribe(
            WelcomeClickHandler(2, this)
        ).thenDispose()

        requireView().findViewById<MaterialButton>(R.id.signUpButton).throttleClicks().subscribe(
            WelcomeClickHandler(1, this)
        ).thenDispose()

        linkTextView?.throttleClicks()?.subscribe(
            WelcomeClickHandler(0, this)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is forwarded before super, so the login outcome reaches
        // loginResultObservable.
        facebookLoginSubject.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * WELCOME and any other state leave the user on this screen.
     */
    private fun onNextAuthState(state: AuthState) {
        when (state) {
            AuthState.SALES_POINTS -> navigator.navigateToSalesPoints()
            AuthState.MAIN -> navigator.navigateToMain()
            else -> { // no-op
            }
        }
    }

    private fun onFacebookLoginError(e: Throwable) {
        // A user cancelling the login is silent; every other error goes to BaseFragment's
        // handling.
        if (e !is McException.FacebookLoginCanceled) {
            super.onError(e)
        }
    }

    private fun startLoading() {
        // All four buttons are disabled so a second request cannot start while one is running.
        tryButton?.isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.loginButton).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.signUpButton).isEnabled = false
        facebookButton?.isEnabled = false

        requireView().findViewById<LoadingSpinner>(R.id.loadingSpinner).setLoading(true)
    }

    private fun stopLoading() {
        // Reverses startLoading: the spinner is hidden first, then every button is enabled again.
        requireView().findViewById<LoadingSpinner>(R.id.loadingSpinner).setLoading(false)

        tryButton?.isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.loginButton).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.signUpButton).isEnabled = true
        facebookButton?.isEnabled = true
    }
}
