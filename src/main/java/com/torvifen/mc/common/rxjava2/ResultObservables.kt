/*
 * Helpers for streams of McResult, where errors travel as values instead of terminating the
 * stream. Exceptions thrown by blocks or mappers are caught and turned into error results, and
 * error inputs pass through as errors of the output type. triggerResult handles one item at a time
 * through concatMap and calls onStop once per emitted result.
 */
package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import unnamed.ResultFoldContextHolder
import unnamed.ResultFoldLambda
import unnamed.ResultFoldMapper

fun <T> justResult(value: T): Observable<McResult<T>> = Observable.just(McResult(value))

/**
 * The exception becomes a single error value, so the stream completes normally.
 */
fun <T> justExceptionResult(exception: Throwable): Observable<McResult<T>> = Observable.just(exception.toMcError())

/**
 * Runs [block] on subscription, on [scheduler] when given; a thrown exception becomes an error result.
 */
fun <T> fromCallableResult(scheduler: Scheduler? = null, block: () -> T): Observable<McResult<T>> =
    Observable.fromCallable { resultOf(block) }.let { if (scheduler != null) it.subscribeOn(scheduler) else it }

/**
 * Catches every Throwable, errors included, not only exceptions.
 */
private inline fun <T> resultOf(block: () -> T): McResult<T> = try {
    McResult(block())
} catch (t: Throwable) {
    t.toMcError()
}

/**
 * An error input stays an error of the new type without calling mapper, and a mapper exception
 * becomes an error result.
 */
fun <T, R> Observable<McResult<T>>.successMap(mapper: (T) -> R): Observable<McResult<R>> =
    map { result -> result.fold({ it.toMcError<R>() }, { resultOf { mapper(it) } }) }

/**
 * A mapper that throws instead of returning a stream gives one error result; returned streams are
 * concatenated in input order.
 */
fun <T, R> Observable<McResult<T>>.successConcatMap(mapper: (T) -> Observable<McResult<R>>): Observable<McResult<R>> =
    concatMap { result ->
        result.fold({ justExceptionResult<R>(it) }, { value -> resultOf { mapper(value) }.fold({ justExceptionResult(it) }, { it }) })
    }

/**
 * Maps each record of the page, dropping those mapped to null; recordsSize keeps the count received.
 */
fun <T, R> Observable<McResult<Page<T>>>.successPageMap(mapper: (T) -> R?): Observable<McResult<Page<R>>> =
    successMap { page -> Page(page.totalCount, page.records.mapNotNull(mapper), page.recordsSize ?: page.records.size, page.offset) }

/**
 * Combines two results: the first error found wins, otherwise [combiner] joins the two values.
 */
class SuccessCombineLatestCombiner(val combiner: (Any?, Any?) -> Any?) : BiFunction<McResult<*>, McResult<*>, McResult<*>> {
    override fun apply(first: McResult<*>, second: McResult<*>): McResult<*> = ResultFoldMapper(this, first, second)(null)
}

/**
 * Emits nothing until both inputs have emitted once, then emits again on every emission of either.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, R> successCombineLatest(
    first: Observable<McResult<A>>,
    second: Observable<McResult<B>>,
    combiner: (A, B) -> R
): Observable<McResult<R>> =
    Observable.combineLatest(first, second, SuccessCombineLatestCombiner(combiner as (Any?, Any?) -> Any?)) as Observable<McResult<R>>

/**
 * An error in first wins over one in second, and both are returned before combiner runs.
 */
fun <A, B, C, R> successCombineLatest(
    first: Observable<McResult<A>>,
    second: Observable<McResult<B>>,
    third: Observable<McResult<C>>,
    combiner: (A, B, C) -> R
): Observable<McResult<R>> =
    Observable.combineLatest(first, second, third, Function3<McResult<A>, McResult<B>, McResult<C>, McResult<R>> { a, b, c ->
        a.fold({ it.toMcError() }) { va ->
            b.fold({ it.toMcError() }) { vb ->
                val owner = ResultFoldContextHolder(ResultFoldContextHolder(ResultFoldContextHolder(null, c), b), a)
                ResultFoldLambda(owner) { second: Any?, third: Any? -> combiner(va, second as B, third as C) }(vb) as McResult<R>
            }
        }
    })

/**
 * For each item, [onStart] runs before [block] and [onStop] runs on the main thread with each result.
 */
fun <T, R> Observable<T>.triggerResult(
    onStart: () -> Unit,
    onStop: () -> Unit,
    block: (T) -> Observable<McResult<R>>
): Observable<McResult<R>> =
    doOnNext { onStart() }
        .concatMap { block(it).observeOn(AppScheduler.main).doOnNext { onStop() } }
