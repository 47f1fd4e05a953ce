/*
 * Binds the shared news list screen to the view model's unfiltered record stream and its matching
 * load-more call.
 */
package com.torvifen.fidelity.ui.news.list

import com.torvifen.mc.model.mc.News
import com.torvifen.mc.model.result.McQueryResult
import io.reactivex.Observable

class NewsListAllFragment : NewsListFragment() {

    override fun loadMore(): Observable<Unit> = viewModel.loadMoreAll()

    override fun getRecords(): Observable<McQueryResult<News>> = viewModel.getAll()
}
