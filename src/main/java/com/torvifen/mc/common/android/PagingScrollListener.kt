/*
 * Turns downward scrolling near the end of a linear list into load-more signals for paging.
 */
package com.torvifen.mc.common.android

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Emits on [loadMore] when a scroll down shows one of the last [threshold] rows.
 */
class PagingScrollListener(private val threshold: Int = 3) : RecyclerView.OnScrollListener() {

    private val loadMoreSubject = PublishSubject.create<Unit>()

    val loadMore: Observable<Unit> = loadMoreSubject

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With 20 rows and threshold 3, positions 17 to 19 trigger, and every such scroll callback
        // emits again. Other layout managers never emit.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - threshold) {
            loadMoreSubject.onNext(Unit)
        }
    }
}
