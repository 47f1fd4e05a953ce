/*
 * Keeps a paged category list in a QuerySubject that loads pages by offset and limit. It reloads
 * the list from the start whenever the sales point changes.
 */
package com.torvifen.mc.ui.products.categories

import com.torvifen.mc.common.rxjava2.QuerySubject
import com.torvifen.mc.model.mc.Category
import com.torvifen.mc.repository.mc.McProductsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import javax.inject.Inject

class CategoriesViewModel @Inject constructor(productsRepository: McProductsRepository) : BaseViewModel() {

    private val categories = QuerySubject<Category, Unit> { offset, limit, _ -> productsRepository.getCategories(offset, limit) }

    init {
        // concatMap queues refreshes, so sales point changes in quick succession reload in order.
        productsRepository.salesPointChanges().concatMap { categories.refresh() }.subscribe().thenDispose()
    }

    fun getCategories() = categories.records()
    fun loadMore() = categories.nextPage()
    fun refresh() = categories.refresh()

    override fun onCleared() {
        // The query subject is released before the base class clears its own state.
        categories.onCleared()
        super.onCleared()
    }
}
