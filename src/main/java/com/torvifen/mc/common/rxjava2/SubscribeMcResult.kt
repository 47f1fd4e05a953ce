/*
 * Subscription helpers that unpack the project's result wrappers into separate error and value
 * callbacks.
 */
package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<McQueryResult<T>>.subscribeMcQuery(
    onError: (Throwable) -> Unit,
    onNext: (List<T>) -> Unit = { }
): Disposable {
    // An item can reach both callbacks: its exception is reported, and then its records, possibly
    // empty, are still passed on.
    return subscribe{
        it.exception?.let(onError)
        onNext(it.records)
    }
}

fun <T> Observable<McResult<T>>.subscribeMcResult(
    onError: (Throwable) -> Unit,
    onNext: (T) -> Unit = { }
): Disposable {
    // Upstream errors become a failed McResult, keeping an McException as it is and wrapping
    // anything else, so onError receives them instead of the subscription failing.
    return onErrorReturn { McResult<T>(null, it as? McException ?: McException.WrappedException(it)) }
        .subscribe {
            it.fold(
                onSuccess = onNext,
                onException = onError
            )
        }
}

fun <T> Observable<McViewStateResult<T>>.subscribeMcViewState(
    onError: (Throwable) -> Unit,
    onNext: (T) -> Unit = { }
): Disposable {
    // Each part is delivered only when non-null, so one item may trigger both callbacks or
    // neither.
    return subscribe{
        it.exception?.let(onError)
        it.viewState?.let(onNext)
    }
}
