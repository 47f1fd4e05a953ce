/*
 * Lists the products of one category, taken from the navigation arguments, in the shared paged
 * list.
 */
package com.torvifen.mc.ui.products.products

import android.os.Bundle
import android.view.View
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.products.ProductsFragmentBase
import kotlinx.android.synthetic.main.fragment_products.*

class ProductsFragment : ProductsFragmentBase() {

    private lateinit var viewModel: ProductsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(ProductsViewModel::class)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.title = requireArguments().getString("categoryDescription")
        // requiredField is applied to categoryId. Setting the same category again is a no-op in
        // the view model, so recreating the view keeps the loaded pages.
        viewModel.setCategory(requireArguments().getString("categoryId").requiredField("categoryId")).subscribe().thenDispose()
    }

    override fun getRecords() = viewModel.getProducts()
    override fun loadMore() = viewModel.loadMore()
    override fun refresh() = viewModel.refresh()
}
