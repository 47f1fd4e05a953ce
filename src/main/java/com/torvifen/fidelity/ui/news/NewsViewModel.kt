/*
 * Holds three paged news queries (all types, free text and discounts) that share one sales-point
 * filter. The filter lives in a BehaviorSubject, so the filter getter and late subscribers see the
 * latest state. It starts with every sales point selected once the first sales-points result
 * succeeds. selectFilter publishes the changed filter and re-filters all three queries with the
 * selected ids. Refresh, records and nextPage are forwarded per query.
 */
package com.torvifen.fidelity.ui.news

import com.torvifen.mc.common.rxjava2.QuerySubject
import com.torvifen.mc.model.mc.News
import com.torvifen.mc.model.mc.NewsType
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.repository.mc.McNewsRepository
import com.torvifen.mc.repository.mc.McSalesPointsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class NewsViewModel @Inject constructor(
    newsRepository: McNewsRepository,
    salesPointsRepository: McSalesPointsRepository
) : BaseViewModel() {

    data class FilterViewState(val filter: List<Item>) {
        data class Item(val fidelitySalesPointId: Long, val name: String, val selected: Boolean)
    }

    private val filterSubject = BehaviorSubject.create<FilterViewState>()

    /**
     * Passes null as the news type, while the two below pass FREETEXT and DISCOUNT. All three
     * receive the selected sales point ids.
     */
    private val all = QuerySubject<News, List<Long>> { offset, limit, ids -> newsRepository.getNews(offset, limit, null, ids) }
    private val news = QuerySubject<News, List<Long>> { offset, limit, ids -> newsRepository.getNews(offset, limit, NewsType.FREETEXT, ids) }
    private val discounts = QuerySubject<News, List<Long>> { offset, limit, ids -> newsRepository.getNews(offset, limit, NewsType.DISCOUNT, ids) }

    init {
        // take(1) reads only the first sales-points result; if that result is not a success, the
        // filter stays unset.
        salesPointsRepository.getSalesPoints().take(1).subscribe { result ->
            result.successOrNull()?.let { salesPoints ->
                filterSubject.onNext(FilterViewState(salesPoints.map { FilterViewState.Item(it.fidelitySalesPointId, it.name, true) }))
            }
        }.thenDispose()
    }

    val filter: FilterViewState?
        get() = filterSubject.value

    fun getFilter(): Observable<McViewStateResult<FilterViewState>> = filterSubject.map { McViewStateResult(it, null) }

    fun selectFilter(fidelitySalesPointId: Long, selected: Boolean): Observable<Unit> {
        // Before that first success, filter is null, so orEmpty yields an empty filter. Example:
        // with sales points 1 and 2 both selected, selectFilter(2, false) leaves 1 selected and 2
        // unselected, giving ids [1].
        val newFilter = FilterViewState(filter?.filter.orEmpty().map { if (it.fidelitySalesPointId == fidelitySalesPointId) it.copy(selected = selected) else it })
        filterSubject.onNext(newFilter)
        val ids = newFilter.filter.filter { it.selected }.map { it.fidelitySalesPointId }
        return Observable.merge(all.filter(ids), news.filter(ids), discounts.filter(ids))
    }

    fun refresh(): Observable<Unit> = Observable.merge(all.refresh(), news.refresh(), discounts.refresh())

    fun getAll(): Observable<McQueryResult<News>> = all.records()
    fun getNews(): Observable<McQueryResult<News>> = news.records()
    fun getDiscounts(): Observable<McQueryResult<News>> = discounts.records()

    fun loadMoreAll(): Observable<Unit> = all.nextPage()
    fun loadMoreNews(): Observable<Unit> = news.nextPage()
    fun loadMoreDiscounts(): Observable<Unit> = discounts.nextPage()

    override fun onCleared() {
        all.onCleared()
        news.onCleared()
        discounts.onCleared()
        super.onCleared()
    }
}
