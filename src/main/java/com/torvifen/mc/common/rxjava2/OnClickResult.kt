/*
 * Turns clicks on a View into runs of a result-producing Observable, with loading callbacks around
 * each run. In both overloads, throttled clicks are dropped while an AtomicBoolean marks a run in
 * progress. An accepted click sets the flag and calls onStartLoading, the work runs on io, and
 * results return to main, where onStopLoading runs.
 */
package com.torvifen.mc.common.rxjava2

import android.view.View
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

fun <T> View.onClickResult(
    observable: Observable<McResult<T>>,
    onStartLoading: () -> Unit,
    onStopLoading: () -> Unit
)
        : Observable<McResult<T>> {
    // Shared by every click of this subscription; set on an accepted click and cleared when its
    // result arrives, so clicks in between are filtered out.
    val isLoading = AtomicBoolean(false)
    return throttleClicks()
        .filter { !isLoading.get() }
        .doOnNext {
            isLoading.set(true)
            onStartLoading()
        }
        .observeOn(AppScheduler.io)
        .flatMap { observable }
        .doOnNext { isLoading.set(false) }
        .distinctUntilChanged()
        .observeOn(AppScheduler.main)
        .doOnNext {
            onStopLoading()
        }
}

fun <T> View.onClickResult(
    observableSource: () -> Observable<McResult<T>>,
    onStartLoading: () -> Unit,
    onStopLoading: () -> Unit
)
        : Observable<McResult<T>> {
    val isLoading = AtomicBoolean(false)
    return throttleClicks()
        .filter { !isLoading.get() }
        .doOnNext {
            isLoading.set(true)
            onStartLoading()
        }
        .observeOn(AppScheduler.io)
        .flatMap { observableSource() }
        .observeOn(AppScheduler.main)
        .doOnNext {
            isLoading.set(false)
            onStopLoading()
        }
}
