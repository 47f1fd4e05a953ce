/*
 * Routes each McResult item through fold to one of two java.util.function.Consumer callbacks, for
 * callers passing Java functional objects rather than Kotlin lambdas.
 */
package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.function.Consumer

fun <T> Observable<McResult<T>>.subscribeResult(
    onError: Consumer<Throwable>,
    onNext: Consumer<T>
): Disposable {
    return subscribe{
        it.fold(
            onSuccess = onNext::accept,
            onException = onError::accept
        )
    }
}
