/*
 * Lists product categories using the shared paged list, backed by CategoriesViewModel. It adds a
 * search action to the toolbar and opens a category's products when a row is tapped.
 */
package com.torvifen.mc.ui.products.categories

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.Category
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.products.ProductsListFragment
import kotlinx.android.synthetic.main.fragment_products.*

class CategoriesFragment : ProductsListFragment<Category>({ Row(it.description, imageUrl = it.imageUrl) }) {

    private lateinit var viewModel: CategoriesViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(CategoriesViewModel::class)
        toolbar.setTitle(R.string.products_categories)
        // The item is always shown as an action. Returning true marks the click as handled after
        // opening search.
        toolbar.menu.add(R.string.products_search).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener {
            findNavController().navigate(R.id.actionCategoriesToSearch)
            true
        }
    }

    override fun getRecords() = viewModel.getCategories()
    override fun loadMore() = viewModel.loadMore()
    override fun refresh() = viewModel.refresh()

    override fun onItemSelected(item: Category) {
        // The two keys here are the ones ProductsFragment reads for its title and its category
        // filter.
        findNavController().navigate(R.id.actionCategoriesToProducts, bundleOf("categoryId" to item.id, "categoryDescription" to item.description))
    }
}
