/*
 * Keeps a paged product list filtered by category. Until setCategory sets a filter, the page
 * loader returns nothing, and any sales point change reloads the current filter.
 */
package com.torvifen.mc.ui.products.products

import com.torvifen.mc.common.rxjava2.QuerySubject
import com.torvifen.mc.model.mc.Product
import com.torvifen.mc.model.mc.ProductsFilter
import com.torvifen.mc.repository.mc.McProductsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class ProductsViewModel @Inject constructor(productsRepository: McProductsRepository) : BaseViewModel() {

    private var categoryId: String? = null

    /**
     * With no filter the loader completes without emitting, so no page is ever produced before a
     * category is chosen.
     */
    private val products = QuerySubject<Product, ProductsFilter> { offset, limit, filter ->
        if (filter == null) Observable.empty() else productsRepository.getProducts(offset, limit, filter)
    }

    init {
        productsRepository.salesPointChanges().concatMap { products.refresh() }.subscribe().thenDispose()
    }

    /**
     * The id is stored only when the returned stream is subscribed. A call that is never
     * subscribed leaves the current category in place.
     */
    fun setCategory(categoryId: String): Observable<Unit> =
        if (categoryId == this.categoryId) Observable.empty() else products.filter(ProductsFilter(categoryId, null)).doOnSubscribe { this.categoryId = categoryId }

    fun getProducts() = products.records()
    fun loadMore() = products.nextPage()
    fun refresh() = products.refresh()

    override fun onCleared() {
        products.onCleared()
        super.onCleared()
    }
}
