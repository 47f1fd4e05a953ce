/*
 * Lets the user pick a SKU from the current product's list and stores the choice in the
 * product-detail view state. The list is filled once in onViewCreated. Each tap in onResume
 * becomes an updateViewState call, which also copies the addingToCart flag from this dialog's
 * navigation arguments, and the dialog is dismissed when the update reports its result.
 */
package com.torvifen.mc.ui.productDetail.feature

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseDialogFragment
import com.torvifen.mc.ui.productDetail.ProductDetailViewModel
import kotlinx.android.synthetic.main.dialog_product_list.*

class FeaturesDialog : BaseDialogFragment(R.layout.dialog_product_list) {

    private val args: FeaturesDialogArgs by navArgs()
    private lateinit var viewModel: ProductDetailViewModel
    private val skusAdapter = SkusAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getNavigationHostViewModel(R.id.productDetailNavigation, ProductDetailViewModel::class)
        titleTextView.setText(R.string.detail_variant_hint)
        recyclerView.adapter = skusAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // With no loaded state the list is empty, so no event can follow.
        skusAdapter.updateItems(viewModel.viewState?.skus.orEmpty())
    }

    override fun onResume() {
        super.onResume()
        skusAdapter.adapterEvents
            .flatMap { event ->
                val skuId = (event as SkusAdapter.Event.Sku).skuId
                // The id must exist in state.skus, because first throws otherwise. The copy
                // recomputes skus from the new selection, so their selected flags follow it.
                viewModel.updateViewState { state -> state.copy(selectedSku = state.skus.first { it.skuId == skuId }.copy(selected = true), addingToCart = args.addingToCart) }
            }
            .subscribeResultThenDispose { dismiss() }
    }
}
