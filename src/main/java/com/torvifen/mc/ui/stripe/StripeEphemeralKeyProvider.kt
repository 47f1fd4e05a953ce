/*
 * Adapts an injected key-fetching function to Stripe's EphemeralKeyProvider, passing along the
 * requested API version and relaying the fetched response to Stripe's listener.
 */
package com.torvifen.mc.ui.stripe

import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.EphemeralKeyUpdateListener
import com.torvifen.mc.common.rxjava2.AppScheduler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class StripeEphemeralKeyProvider(private val getKeyObservable: (String) -> Observable<ResponseBody>) : EphemeralKeyProvider {
    private val disposables = CompositeDisposable()

    override fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        // The fetch runs on the io scheduler and the listener is called on main. On success the
        // raw body text goes to the listener; on error it gets code 0 and the error message, or an
        // empty string if that is null.
        disposables.add(getKeyObservable(apiVersion)
                .subscribeOn(AppScheduler.io)
                .observeOn(AppScheduler.main)
                .subscribe({ keyUpdateListener.onKeyUpdate(it.string()) },
                        { keyUpdateListener.onKeyUpdateFailure(0, it.message ?: "") }))
    }
}
