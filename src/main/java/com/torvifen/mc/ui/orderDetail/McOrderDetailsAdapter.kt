/*
 * Binds an order's rows into a RecyclerView, where each McOrderItem becomes an item_order_detail
 * view. The view shows a description, options, a quantity-times-unit-price line and an amount.
 * Rows are matched by rowNumber. Because contents never compare equal, every matched row is bound
 * again through applyItemChange on each update.
 */
package com.torvifen.mc.ui.orderDetail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.common.toQuantityString
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.McOrderDetail.McOrderItem
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter
import kotlinx.android.synthetic.main.item_order_detail.view.*

/**
 * The rows of an order: items with quantity and unit price, the shipping cost and the variation.
 */
class McOrderDetailsAdapter : BaseAdapter<McOrderItem, Unit>() {

    // Turns off the base adapter's empty view for this list.
    override val emptyViewEnabled = false

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<McOrderItem, Unit> = OrderItemViewHolder(parent, this)

    override fun areItemsTheSame(oldItem: McOrderItem, newItem: McOrderItem): Boolean = oldItem.rowNumber == newItem.rowNumber

    // Always false, so each update rebinds every row whose rowNumber is kept.
    override fun areContentsTheSame(oldItem: McOrderItem, newItem: McOrderItem): Boolean = false

    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: McOrderItem, newItem: McOrderItem) {
        (viewHolder as OrderItemViewHolder).bind(newItem, viewHolder.adapterPosition)
    }

    class OrderItemViewHolder(parent: ViewGroup, adapterSubject: ISubjectAdapter<Unit>) :
        BaseItemViewHolder<McOrderItem, Unit>(parent, R.layout.item_order_detail, adapterSubject) {

        override fun bind(item: McOrderItem, position: Int) {
            itemView.orderItemDescription.text = item.description
            itemView.orderItemOptions.text = item.optionsDisplay
            // The options line is hidden when it is null or empty, so rows without options take no
            // space.
            itemView.orderItemOptions.visibility = if (item.optionsDisplay.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The line needs both quantity and price; without either it is blank. For example,
            // quantity 2 and price 3.50 show the quantity string, a ×, and the price in the item's
            // currency.
            itemView.orderItemQuantity.text = if (item.quantity != null && item.price != null)
                "${item.quantity.toQuantityString()} × ${item.price.toPriceString(item.currency)}" else ""
            // Shipping cost wins, then variation, then price times quantity. For example, no
            // shipping cost or variation with price 3.50 and quantity 2 gives 7.00 in the item's
            // currency. When all of these are null the text is cleared.
            itemView.orderItemAmount.text = (item.shippingCost ?: item.variation ?: item.price?.multiply(item.quantity))?.toPriceString(item.currency)
        }
    }
}
