/*
 * Picks the first screen after launch by running viewModel.initApp and routing on the AuthState it
 * returns. Each value pushed into the retry subject starts one initApp call through the flatMap in
 * onResume, and onResume pushes the first value itself when it subscribes. A failure shows a
 * dialog that cannot be cancelled, and its Retry button pushes another value to run initialization
 * again. An HTTP 410 (HTTP_GONE) response shows the force-upgrade dialog instead and offers no
 * retry.
 */
package com.torvifen.mc.ui.auth.splash

import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.dialog.showForceUpgradeDialog
import io.reactivex.subjects.BehaviorSubject
import java.net.HttpURLConnection

class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    /**
     * Assigned in onViewCreated; the initApp call made in onResume depends on that having happened
     * first.
     */
    private lateinit var viewModel: SplashViewModel

    /**
     * Acts as a trigger only: the emitted value is ignored, and each onNext leads to one
     * viewModel.initApp call.
     */
    private val retry: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * WELCOME goes through the splash action id, while SALES_POINTS and MAIN use the navigator's
     * helper methods.
     */
    private fun onResult(data: AuthState) {
        when (data) {
            AuthState.WELCOME -> navigator.navigate(R.id.actionSplashToWelcome)
            AuthState.SALES_POINTS -> navigator.navigateToSalesPoints()
            AuthState.MAIN -> navigator.navigateToMain()
        }
    }

    override fun onError(t: Throwable) {
        var title: String? = null
        var message: String? = null

        when (t) {
            is McException.Http -> {
                // For 410, title and message stay null, so the check at the end skips the retry
                // dialog and the force-upgrade dialog is the only thing shown.
                if (t.code == HttpURLConnection.HTTP_GONE) {
                    context?.showForceUpgradeDialog()
                } else {
                    title = getString(R.string.error_http_dialog_title)
                    // The message is formatted with the request url, the status code and the
                    // exception message, in that order.
                    message = getString(R.string.error_http_dialog_message, t.url, t.code, t.message)
                }
            }
            is McException.IOException -> {
                title = getString(R.string.error_io_dialog_title)
                message = getString(R.string.error_io_dialog_message)
            }
            is McException.NoNetwork -> {
                title = getString(R.string.error_no_network_dialog_title)
                message = getString(R.string.error_no_network_dialog_message)
            }
            else -> {
                title = getString(R.string.error_unexpected_dialog_title)
                message = getString(R.string.error_unexpected_dialog_message, t.message)
            }
        }

        // Both strings are set in every branch except the 410 case.
        if (title != null && message != null) {
            // If the fragment is detached, context is null and no dialog appears.
            context?.let {
                // The dialog cannot be cancelled, so Retry is its only button and the only way out
                // of it.
                MaterialAlertDialogBuilder(it).setCancelable(false)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.common_retry)) { _, _ ->
                        retry.onNext(Any())
                    }.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(SplashViewModel::class)
    }

    override fun onResume() {
        super.onResume()
        // toSerialized lets the dialog click and the doOnSubscribe emission call onNext safely
        // together. flatMap merges the results, so the AuthState from every initApp run reaches
        // onResult on the main thread.
        retry.toSerialized().flatMap {
            viewModel.initApp()
        }.doOnSubscribe {
            // Emit once on subscription so initialization starts immediately
            retry.onNext(Any())
        }.observeOn(AppScheduler.main)
            .subscribeResultThenDispose(onNext = ::onResult)
    }
}
