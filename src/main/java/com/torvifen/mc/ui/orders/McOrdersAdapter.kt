/*
 * Binds a list of orders to card views and turns taps on those cards into Event values passed to
 * onNext. The list diff matches items by id and treats an item as changed when the McOrder objects
 * are not equal. On a change, applyItemChange rebinds the existing view through the same static
 * binder that bind uses, so a fresh bind and an in-place update render the same way. The binder
 * shows or hides each field from flags on McOrder, and it picks the payment event from the order's
 * payment type.
 */
package com.torvifen.mc.ui.orders

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.McExternalOrdersPaymentType
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter

import java.math.BigDecimal

class McOrdersAdapter : BaseAdapter<McOrder, McOrdersAdapter.Event>() {

    /**
     * Every event carries the order id. The two payment events also carry the amount as a
     * BigDecimal.
     */
    sealed class Event {
        class OpenOrderDetail(val orderId: String) : Event()
        class RetryOrderPayed(val orderId: String) : Event()
        class OpenTsPayFragment(val orderId: String, val amount: BigDecimal) : Event()
        class OpenStripeFragment(val orderId: String, val amount: BigDecimal) : Event()
    }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<McOrder, Event> {
        return McOrderViewHolder(parent, this)
    }

    override fun areItemsTheSame(oldItem: McOrder, newItem: McOrder): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: McOrder, newItem: McOrder): Boolean {
        return oldItem == newItem
    }

    /**
     * The old item is ignored, and the whole row is redrawn from newItem through this adapter's
     * onNext.
     */
    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: McOrder, newItem: McOrder) {
        McOrderViewHolder.bindOrderViewHolder(viewHolder.itemView, newItem, this::onNext)
    }

    class McOrderViewHolder(parent: ViewGroup, adapterSubject: ISubjectAdapter<Event>) : BaseItemViewHolder<McOrder, Event>(parent, R.layout.item_order, adapterSubject) {
        override fun bind(item: McOrder, position: Int) {
            bindOrderViewHolder(this.itemView, item, onNext)
        }

        companion object {
            /**
             * Views are recycled, so every text, visibility and click listener is set on each
             * call. Leaving one out would carry state over from the item that last used the view.
             */
            fun bindOrderViewHolder(itemView: View, item: McOrder, onNext: (Event) -> Unit) {
                itemView.findViewById<TextView>(R.id.item_order_sales_point).text = item.salesPointName
                // The label is hidden when the name is null or empty, or when salesPointVisible is
                // false, even if a name exists.
                itemView.findViewById<TextView>(R.id.item_order_sales_point).visibility = if(item.salesPointName.isNullOrEmpty() || !item.salesPointVisible) View.GONE else View.VISIBLE
                itemView.findViewById<TextView>(R.id.item_order_number).text = item.displayNumber
                itemView.findViewById<TextView>(R.id.item_order_status).text = item.displayStatus
                itemView.findViewById<TextView>(R.id.item_order_status).setTextColor(ContextCompat.getColor(itemView.findViewById<TextView>(R.id.item_order_status).context, item.displayStatusColor))
                itemView.findViewById<TextView>(R.id.order_rejection_reason).text = item.rejectionReason
                itemView.findViewById<TextView>(R.id.order_rejection_reason).visibility = if(item.rejectionReasonVisible) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.item_order_delivery).text = item.displayDeliveryType
                itemView.findViewById<TextView>(R.id.item_order_delivery_time).text = item.displayDeliveryTime
                // The label collapses when the delivery time string is empty.
                itemView.findViewById<TextView>(R.id.item_order_delivery_time).visibility = if(item.displayDeliveryTime.isEmpty()) View.GONE else View.VISIBLE
                itemView.findViewById<TextView>(R.id.item_order_payment_tot).text = item.displayAmount
                itemView.findViewById<TextView>(R.id.item_order_payment_type).text = item.displayPaymentType
                itemView.findViewById<TextView>(R.id.item_order_payment_status).text = item.displayPaymentStatus
                itemView.findViewById<TextView>(R.id.item_order_payment_status).visibility = if(item.paymentStatusVisible) View.VISIBLE else View.GONE
                
                //hide if not needed
                itemView.findViewById<Button>(R.id.item_order_pay).visibility = if(item.payButtonVisible) View.VISIBLE else View.GONE
                if (item.payButtonVisible) {
                    itemView.findViewById<Button>(R.id.item_order_pay).setOnClickListener {
                        // Only TSPAY and STRIPE emit an event. Any other payment type does nothing
                        // on tap, even while the button is visible.
                        when (item.paymentType) {
                            McExternalOrdersPaymentType.TSPAY -> onNext(Event.OpenTsPayFragment(item.id, item.displayAmountBigDecimal))
                            McExternalOrdersPaymentType.STRIPE -> onNext(Event.OpenStripeFragment(item.id, item.displayAmountBigDecimal))
                            else -> { }
                        }
                    }
                } else {
                    // The empty listener replaces any handler left by a previously bound item, so
                    // a hidden pay button cannot fire an event for an old order.
                    itemView.findViewById<Button>(R.id.item_order_pay).setOnClickListener { }
                }

                // The internal payment status label and the retry button are shown and hidden
                // together, both by retryButtonVisible.
                itemView.findViewById<TextView>(R.id.item_order_internal_payment_status).visibility = if(item.retryButtonVisible) View.VISIBLE else View.GONE
                itemView.findViewById<Button>(R.id.item_order_retry).visibility = if(!item.retryButtonVisible) View.GONE else View.VISIBLE

                // The same rule as for the pay button: when retry is not offered, an empty
                // listener clears any earlier handler.
                if (item.retryButtonVisible) itemView.findViewById<Button>(R.id.item_order_retry).setOnClickListener { onNext(Event.RetryOrderPayed(item.id)) } else itemView.findViewById<Button>(R.id.item_order_retry).setOnClickListener { }

                // A tap anywhere on the card that the buttons do not handle opens the order
                // detail.
                itemView.findViewById<MaterialCardView>(R.id.item_order_container).setOnClickListener { onNext(Event.OpenOrderDetail(item.id)) }
            }
        }

    }
}
