/*
 * Lists SKUs in a RecyclerView through BaseAdapter, which also receives the click events its
 * SkuViewHolder rows emit. Rows are matched by skuId and compared by data-class equality. When a
 * matched row's content differs, applyItemChange updates the existing holder in place: it first
 * swaps the holder's item so clicks check the new SKU, then touches only the views whose inputs
 * changed.
 */
package com.torvifen.mc.ui.productDetail.feature

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.productDetail.ProductDetailViewState

import java.math.BigDecimal

import kotlinx.android.synthetic.main.item_sku.view.*

internal class SkusAdapter : BaseAdapter<ProductDetailViewState.Sku, SkusAdapter.Event>(){

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<ProductDetailViewState.Sku, Event> =
            SkuViewHolder(parent, this)

    override val emptyViewEnabled = false

    override fun areItemsTheSame(oldItem: ProductDetailViewState.Sku, newItem: ProductDetailViewState.Sku): Boolean =
            oldItem.skuId == newItem.skuId

    override fun areContentsTheSame(oldItem: ProductDetailViewState.Sku, newItem: ProductDetailViewState.Sku): Boolean =
        oldItem == newItem

    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: ProductDetailViewState.Sku, newItem: ProductDetailViewState.Sku) {
        (viewHolder as SkuViewHolder).item = newItem
        with(viewHolder.itemView) {
            if (descriptionTextView.text != newItem.description) {
                descriptionTextView.text = newItem.description
            }

            if (stockLevelTextView.text != newItem.displayStockLevel) {
                stockLevelTextView.text = newItem.displayStockLevel
            }

            if (priceTextView.text != newItem.displayPrice) {
                priceTextView.text = newItem.displayPrice
            }

            // This uses the same dimming rule as SkuViewHolder.bind, applied only when the stock
            // level changed: for example, 5 to 0 drops alpha to 0.2 and 0 to null restores 1.
            if (oldItem.stockLevel != newItem.stockLevel) {
                if (newItem.stockLevel == null || newItem.stockLevel > BigDecimal.ZERO) {
                    constraintLayout.alpha = 1f
                } else {
                    constraintLayout.alpha = 0.2f
                }
            }

            // The unbraced condition guards the whole if-else below, so the background is reset
            // only when selected or available changed, with the same selected-first priority as in
            // bind.
            if (oldItem.selected != newItem.selected || oldItem.available != newItem.available)
            if (newItem.selected) {
                constraintLayout.setBackgroundResource(R.drawable.bg_outlined_selected)
            } else {
                if (newItem.available) {
                    constraintLayout.setBackgroundResource(R.drawable.bg_outlined)
                } else {
                    constraintLayout.setBackgroundResource(R.drawable.bg_outlined_dashed)
                }
            }
        }
    }

    // Sku carries the id of a tapped row whose SKU is in stock, as sent by SkuViewHolder.
    sealed class Event {
        class Sku(val skuId: String) : Event()
    }
}
