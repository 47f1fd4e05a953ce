/*
 * Keeps paged product search results for a text filter. A blank query gives an empty result
 * instead of querying the repository, and a sales point change reruns the current search.
 */
package com.torvifen.mc.ui.products.search

import com.torvifen.mc.common.rxjava2.QuerySubject
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.mc.Product
import com.torvifen.mc.model.mc.ProductsFilter
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.repository.mc.McProductsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class SearchProductsViewModel @Inject constructor(productsRepository: McProductsRepository) : BaseViewModel() {

    /**
     * With no filter, an empty page is returned at once, so clearing the search empties the list.
     */
    private val products = QuerySubject<Product, ProductsFilter> { offset, limit, filter ->
        if (filter == null) Observable.just(Page<Product>(0, emptyList()).toMcSuccess()) else productsRepository.getProducts(offset, limit, filter)
    }

    init {
        productsRepository.salesPointChanges().concatMap { products.refresh() }.subscribe().thenDispose()
    }

    /**
     * The query is trimmed first. "  shoe " searches "shoe", and "   " becomes a null filter that
     * clears the results.
     */
    fun search(query: String): Observable<Unit> = products.filter(query.trim().takeIf { it.isNotEmpty() }?.let { ProductsFilter(null, it) })

    fun getProducts() = products.records()
    fun loadMore() = products.nextPage()
    fun refresh() = products.refresh()

    override fun onCleared() {
        products.onCleared()
        super.onCleared()
    }
}
