/*
 * Shows every option value of the current product as a tappable row and merges the tapped value
 * into the product-detail view state. The rows are filled once from the view model's current state
 * when the view is built. Taps arrive on the adapter's event stream, which is subscribed in
 * onResume; each tap goes through updateViewState, and the dialog closes once that update reports
 * its result.
 */
package com.torvifen.mc.ui.productDetail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseDialogFragment
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter
import kotlinx.android.synthetic.main.dialog_product_list.*

class OptionsDialog : BaseDialogFragment(R.layout.dialog_product_list) {

    private lateinit var viewModel: ProductDetailViewModel
    // A percentage price shows as the bare number with a percent sign, so 15 becomes "15%". A
    // fixed price goes through toPriceString, and a missing price passes null.
    private val optionsAdapter = RowAdapter<ProductDetailViewState.OptionValue> {
        Row(it.description, it.optionDescription, it.price?.let { p -> if (p.isPercentage) "${p.price}%" else p.price.toPriceString() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getNavigationHostViewModel(R.id.productDetailNavigation, ProductDetailViewModel::class)
        titleTextView.setText(R.string.detail_options)
        recyclerView.adapter = optionsAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // This is a snapshot: if viewState is still null the list stays empty and is not refilled
        // later.
        optionsAdapter.updateItems(viewModel.viewState?.options.orEmpty())
    }

    override fun onResume() {
        super.onResume()
        // Any selected value with the same optionValueId is removed before the tapped one is
        // appended. Tapping an already selected value therefore leaves one copy, moved to the end
        // of the list.
        optionsAdapter.adapterEvents
            .flatMap { value ->
                viewModel.updateViewState { state ->
                    state.copy(selectedOptionValues = state.selectedOptionValues.filterNot { it.optionValueId == value.optionValueId } + value)
                }
            }
            .subscribeResultThenDispose { dismiss() }
    }
}
