/*
 * Points the shared news list screen at the view model's discounts stream, and pages it through
 * the discounts-specific load-more call.
 */
package com.torvifen.fidelity.ui.news.list

import com.torvifen.mc.model.mc.News
import com.torvifen.mc.model.result.McQueryResult
import io.reactivex.Observable

class NewsListDiscountsFragment : NewsListFragment() {

    override fun loadMore(): Observable<Unit> = viewModel.loadMoreDiscounts()

    override fun getRecords(): Observable<McQueryResult<News>> = viewModel.getDiscounts()
}
