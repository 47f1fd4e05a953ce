/*
 * Pages through a source function and builds up an accumulating record list. Three
 * BehaviorSubjects drive it. Every filter value pushes page 1 into pageSubject, concatMap turns
 * each page number into one source call, and the first result of that call is merged into
 * recordsSubject, which records() exposes. Page 1 replaces the list and later pages append to it;
 * once a page reports no next page the result is marked completed and further pages are skipped.
 */
package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.common.Nullable
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class QuerySubject<T, F>(
        private val pageSize: Int = 10,
        private val filter: F? = null,
        private val source: (offset: Int, pageSize: Int, filter: F?) -> Observable<McResult<Page<T>>>
) {

    private val disposables = CompositeDisposable()

    private val recordsSubject: BehaviorSubject<McQueryResult<T>> = BehaviorSubject.create()
    /**
     * Seeded with the constructor filter and wrapped in Nullable because Rx subjects cannot carry
     * null; the seed makes the init subscription load page 1 immediately.
     */
    private val filterSubject: BehaviorSubject<Nullable<F>> = BehaviorSubject.create<Nullable<F>>().apply { onNext(Nullable(filter)) }
    private val pageSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    init {
        val filterDisposable = filterSubject
                .subscribeOn(AppScheduler.io)
                .observeOn(AppScheduler.io)
                .subscribe {
                    pageSubject.onNext(1)
                }
        val recordsDisposable = pageSubject.concatMap {page ->
            if (page != 1 && (recordsSubject.value?.completed == true)) return@concatMap Observable.empty<McResult<Page<T>>>()
            // For example, with pageSize 10, page 3 starts at offset 20.
            val offset = getStart(page)
            source(offset, pageSize, filterSubject.value?.value)
                    .doOnNext {
                        if (it.success) {
                            recordsSubject.onNext(McQueryResult(
                                    pageIndex = it.source.offset,
                                    records = if (page == 1) {
                                        it.source.records
                                    } else {
                                        (recordsSubject.value?.records ?: listOf()) + it.source.records
                                    },
                                    completed = !it.source.hasNext))
                        } else {
                            // A failed load empties the records and carries the exception instead.
                            recordsSubject.onNext(McQueryResult(
                                    pageIndex = 0,
                                    records = listOf(),
                                    exception = it.exception
                            ))
                        }
                    }
                    .take(1)
        }
                .subscribeOn(AppScheduler.io)
                .subscribe()
        // Both subscriptions live until onCleared disposes them.
        disposables.addAll(
                recordsDisposable,
                filterDisposable
        )
    }

    // Offset of the first record of the given 1-based page
    private fun getStart(page: Int) = (page - 1) * pageSize

    /**
     * Returns a cold Observable: the filter is pushed only when the caller subscribes.
     */
    fun filter(newFilter: F?): Observable<Unit> = Observable
            .fromCallable {
                filterSubject.onNext(Nullable(newFilter))
            }
            .subscribeOn(AppScheduler.io)


    fun nextPage(): Observable<Unit> = Observable
            .fromCallable {
                // Ignored once completed; otherwise the next number follows the last page pushed,
                // e.g. 3 after pages 1 and 2, or 1 if none was pushed.
                if (recordsSubject.value?.completed != true) {
                    pageSubject.onNext((pageSubject.value ?: 0) + 1)
                }
            }
            .subscribeOn(AppScheduler.io)

    fun refresh(): Observable<Unit> = Observable
            .fromCallable {
                pageSubject.onNext(1)
            }
            .subscribeOn(AppScheduler.io)

    fun onCleared() {
        disposables.dispose()
    }

    fun records(): Observable<McQueryResult<T>> = recordsSubject
            .toSerialized()
            .subscribeOn(AppScheduler.io)

}
