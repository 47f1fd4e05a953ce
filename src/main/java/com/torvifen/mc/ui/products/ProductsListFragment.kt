/*
 * Provides the shared screen for paged product and category lists. A subclass supplies how to map
 * each record to a Row and its record, paging, refresh and selection streams. onViewCreated wires
 * the list and turns the spinner on. onResume subscribes to records, to load-more triggers from
 * scrolling, to pull-to-refresh and to row taps. ProductsFragmentBase fixes the row mapping for
 * products and opens the detail screen on selection.
 */
package com.torvifen.mc.ui.products

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.mc.common.android.PagingScrollListener
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.Product
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_products.*

abstract class ProductsListFragment<T : Any>(toRow: (T) -> Row) : BaseFragment(R.layout.fragment_products) {

    private val listAdapter = RowAdapter(toRow)
    private val scrollListener = PagingScrollListener()

    abstract fun getRecords(): Observable<McQueryResult<T>>
    abstract fun loadMore(): Observable<Unit>
    abstract fun refresh(): Observable<Unit>
    abstract fun onItemSelected(item: T)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addOnScrollListener(scrollListener)
        // The spinner stays on until the first records or an error arrive in onResume.
        refreshSpinner.isRefreshing = true
    }

    override fun onResume() {
        super.onResume()
        // The spinner is turned off on both outcomes; errors also go to the fragment's onError.
        getRecords()
            .observeOn(AppScheduler.main)
            .subscribeQueryThenDispose(onError = {
                refreshSpinner.isRefreshing = false
                onError(it)
            }) {
                refreshSpinner.isRefreshing = false
                listAdapter.updateItems(it)
            }

        // concatMap runs page requests one after another, so a fast scroll never starts two at
        // once.
        scrollListener.loadMore
            .concatMap { loadMore() }
            .subscribe()
            .thenDispose()

        // Each pull subscribes to a new refresh call; the spinner is cleared when fresh records
        // arrive through getRecords.
        refreshSpinner.setOnRefreshListener { refresh().subscribe().thenDispose() }

        // Only the first tap in each 400 ms window is kept. Taps at 0 ms and 300 ms open one
        // screen; a tap at 500 ms opens another.
        listAdapter.adapterEvents
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .observeOn(AppScheduler.main)
            .subscribe { onItemSelected(it) }
            .thenDispose()
    }
}

abstract class ProductsFragmentBase : ProductsListFragment<Product>({ Row(it.description, value = it.price, imageUrl = it.imageUrl) }) {

    override fun onItemSelected(item: Product) {
        // The "itemId" key is the one that ProductDetailFragmentArgs.fromBundle requires.
        findNavController().navigate(R.id.actionProductsToProductDetail, bundleOf("itemId" to item.id))
    }
}
