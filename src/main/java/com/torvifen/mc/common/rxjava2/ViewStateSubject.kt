/*
 * Callers read state through getViewState, whose merge subscribes first to the state subject,
 * which replays the latest state, then to the error subject, and last to a deferred empty stream
 * whose only job is to call start. The source's results are split: failures and a terminal error
 * go to errorSubject, successes go into stateSubject. start and update both lock on this instance,
 * so source emissions and update blocks never interleave.
 */
package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Holds the latest view state. The source starts with the first subscription and then keeps
 * running: each success replaces the state, each error is passed on with the state kept. A source
 * that ended without giving a state starts again with the next subscription.
 */
class ViewStateSubject<T>(private val observerProvider: () -> Observable<McResult<T>>) {

    private val stateSubject = BehaviorSubject.create<T>()
    private val errorSubject = PublishSubject.create<Throwable>()
    private var source: Disposable? = null

    val viewState: T?
        get() = stateSubject.value

    fun getViewState(): Observable<McViewStateResult<T>> = Observable.merge(
        stateSubject.map { McViewStateResult(it, null) },
        errorSubject.map { McViewStateResult(viewState, it) },
        Observable.defer { start(); Observable.empty<McViewStateResult<T>>() }
    )

    /**
     * Replaces the state with [block] applied to the current one; an error result while there is none.
     */
    fun update(block: T.() -> T): Observable<McResult<Unit>> = fromCallableResult {
        synchronized(this) { stateSubject.onNext(viewState.requiredField("viewState").block()) }
    }

    @Synchronized
    private fun start() {
        // Returns while the source still runs, or once it has ended after giving a state; an
        // RxJava lambda subscriber counts as disposed after it terminates.
        if (source?.isDisposed == false || (source != null && viewState != null)) return
        source = Observable.defer { observerProvider() }.subscribe(
            { result -> result.fold(errorSubject::onNext) { synchronized(this) { stateSubject.onNext(it) } } },
            errorSubject::onNext
        )
    }
}

fun <S, T> ViewStateSubject(observerProvider: () -> Observable<McResult<S>>, mapper: (S) -> T): ViewStateSubject<T> =
    ViewStateSubject { observerProvider().successMap(mapper) }
