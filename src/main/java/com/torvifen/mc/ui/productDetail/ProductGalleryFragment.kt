/*
 * Shows the current product's images full screen in a pager, titled with the product description
 * from the product-detail view model.
 */
package com.torvifen.mc.ui.productDetail

import android.os.Bundle
import android.view.View
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_product_gallery.*

class ProductGalleryFragment : BaseFragment(R.layout.fragment_product_gallery) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getNavigationHostViewModel(R.id.productDetailNavigation, ProductDetailViewModel::class)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.title = viewModel.viewState?.description
        // Images are read once from the state present when the view is created; with no state the
        // pager has no pages.
        galleryViewPager.adapter = ProductDetailImagesPagerAdapter(requireContext()).apply { updateItems(viewModel.viewState?.imagesUrls.orEmpty()) }
    }
}
