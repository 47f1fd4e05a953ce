/*
 * Base for the paged news lists. A subclass picks which NewsViewModel record stream and which
 * nextPage call to use; this class wires display, paging, refresh and taps. onViewCreated fetches
 * the parent's NewsViewModel and attaches the adapter and the scroll listener. onResume subscribes
 * to the records, to the scroll listener's page signals, to pull-to-refresh and to item taps. Taps
 * open news detail through OtherNewsFragmentDirections.
 */
package com.torvifen.fidelity.ui.news.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.news.NewsViewModel
import com.torvifen.fidelity.ui.news.OtherNewsFragmentDirections
import com.torvifen.mc.common.android.PagingScrollListener
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.model.mc.News
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_news_list.*

abstract class NewsListFragment : BaseFragment(R.layout.fragment_news_list) {

    // Assigned in onViewCreated, which runs before onResume, so the subclasses' getRecords and
    // loadMore can safely read it.
    lateinit var viewModel: NewsViewModel
    // These are fields, not view state, so the same adapter and scroll listener are reattached
    // when the view is recreated.
    private val newsAdapter = NewsAdapter()
    private val scrollListener: PagingScrollListener = PagingScrollListener()

    abstract fun loadMore(): Observable<Unit>
    // Each emission replaces the adapter's items and stops the refresh spinner.
    abstract fun getRecords(): Observable<McQueryResult<News>>

    override fun onResume() {
        super.onResume()
        getRecords()
            .observeOn(AppScheduler.main)
            .subscribeQueryThenDispose(onNext = { newsList ->
                refreshSpinner.isRefreshing = false
                newsAdapter.updateItems(newsList)
            })


        // concatMap runs one page load at a time, in order, so a scroll signal that arrives
        // mid-load waits instead of overlapping it.
        scrollListener.loadMore
            .concatMap { loadMore() }
            .subscribeOn(AppScheduler.single)
            .subscribe()
            .thenDispose()

        refreshSpinner.setOnRefreshListener {
            // NewsViewModel.refresh reloads all three queries, not just this list's. The spinner
            // is cleared only by the records subscriber above.
            viewModel.refresh().subscribe().thenDispose()
        }

        //Listen for ADAPTER EVENT
        newsAdapter.adapterEvents
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe { item ->
                // throttleFirst drops taps within 400 ms of the last accepted one, so a double tap
                // opens the detail only once.
                navigator.navigate(OtherNewsFragmentDirections.actionNewsToNewsDetail(item.id))
            }.thenDispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getParentViewModel(NewsViewModel::class)
        recyclerView.apply {
            adapter = newsAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Added on every view creation, each time to the new RecyclerView.
        recyclerView.addOnScrollListener(scrollListener)

        // The spinner stays visible until the first result reaches onResume's success handler,
        // which turns it off.
        refreshSpinner.isRefreshing = true
    }
}
