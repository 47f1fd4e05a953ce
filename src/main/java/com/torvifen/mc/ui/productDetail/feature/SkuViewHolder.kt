/*
 * Binds one SKU row. It fills the description, stock and price texts, and dims the row when the
 * SKU has a known stock of zero or less. It picks an outline background from the selected and
 * available flags, and turns throttled row clicks into SkusAdapter.Event.Sku events carrying the
 * SKU id. SkusAdapter creates these holders and later patches an existing row through
 * applyItemChange rather than binding it again.
 */
package com.torvifen.mc.ui.productDetail.feature

import android.view.ViewGroup

import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter
import com.torvifen.mc.ui.productDetail.ProductDetailViewState

import java.math.BigDecimal

import kotlinx.android.synthetic.main.item_sku.view.*

internal class SkuViewHolder(parent: ViewGroup,
                             adapterSubject: ISubjectAdapter<SkusAdapter.Event>): BaseItemViewHolder<ProductDetailViewState.Sku, SkusAdapter.Event>(parent, R.layout.item_sku, adapterSubject) {

    // The SKU the row shows now; SkusAdapter.applyItemChange replaces it without a new bind.
    lateinit var item: ProductDetailViewState.Sku

    override fun bind(item: ProductDetailViewState.Sku, position: Int) {
        this.item = item
        itemView.descriptionTextView.text = item.description
        itemView.stockLevelTextView.text = item.displayStockLevel
        itemView.priceTextView.text = item.displayPrice

        // Out-of-stock SKUs are dimmed
        if (item.stockLevel == null || item.stockLevel > BigDecimal.ZERO) {
            itemView.constraintLayout.alpha = 1f
        } else {
            itemView.constraintLayout.alpha = 0.2f
        }

        // The click repeats the stock check on the current SKU, so a dimmed SKU shows no response
        // and sends no event.
        itemView.constraintLayout
            .throttleClicks()
            .subscribe {
                with(this.item) {
                    if (stockLevel == null || stockLevel > BigDecimal.ZERO)
                        onNext(SkusAdapter.Event.Sku(skuId))
                }
            }

        // Selection wins over availability, so a selected but unavailable SKU still gets the
        // selected outline, and only unselected unavailable SKUs get the dashed one.
        if (item.selected) {
            itemView.constraintLayout.setBackgroundResource(R.drawable.bg_outlined_selected)
        } else {
            if (item.available) {
                itemView.constraintLayout.setBackgroundResource(R.drawable.bg_outlined)
            } else {
                itemView.constraintLayout.setBackgroundResource(R.drawable.bg_outlined_dashed)
            }
        }
    }

}
