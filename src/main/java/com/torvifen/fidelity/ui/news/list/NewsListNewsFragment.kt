/*
 * Feeds the shared news list screen from the view model's news stream and pages it through the
 * matching load-more call.
 */
package com.torvifen.fidelity.ui.news.list

import com.torvifen.mc.model.mc.News
import com.torvifen.mc.model.result.McQueryResult
import io.reactivex.Observable

class NewsListNewsFragment : NewsListFragment() {

    override fun loadMore(): Observable<Unit> = viewModel.loadMoreNews()

    override fun getRecords(): Observable<McQueryResult<News>> = viewModel.getNews()
}
