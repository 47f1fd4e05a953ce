/*
 * Searches products by text using the shared paged list, with the search field made visible in the
 * toolbar area. Typing feeds SearchProductsViewModel.search, and results arrive through the usual
 * records stream.
 */
package com.torvifen.mc.ui.products.search

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.jakewharton.rxbinding2.widget.RxTextView
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.products.ProductsFragmentBase
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_products.*

class SearchProductsFragment : ProductsFragmentBase() {

    private lateinit var viewModel: SearchProductsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(SearchProductsViewModel::class)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setTitle(R.string.products_search)
        searchTextInputLayout.isVisible = true
        // There is no query at first, so the spinner that the base turns on is switched off
        // straight away.
        refreshSpinner.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // skip(1) drops the text that textChanges emits on subscribe. After a 400 ms pause in
        // typing, switchMap drops any search still running in favour of the latest text.
        RxTextView.textChanges(searchEditText)
            .skip(1)
            .debounce(400, TimeUnit.MILLISECONDS)
            .switchMap { viewModel.search(it.toString()) }
            .subscribe()
            .thenDispose()
    }

    override fun getRecords() = viewModel.getProducts()
    override fun loadMore() = viewModel.loadMore()
    override fun refresh() = viewModel.refresh()
}
