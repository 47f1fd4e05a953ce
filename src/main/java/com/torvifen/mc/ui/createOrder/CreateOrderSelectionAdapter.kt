/*
 * A checkable list for the create-order choice dialogs: display gives each row's text, and
 * isSelected, replaced by the dialog on each state, decides which rows are checked.
 */
package com.torvifen.mc.ui.createOrder

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter

/**
 * One checkable row per item; tapping a row emits the item.
 */
internal open class CreateOrderSelectionAdapter<T : Any>(private val display: (T) -> String) : BaseAdapter<T, T>() {

    var isSelected: (T) -> Boolean = { false }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<T, T> = ViewHolder(parent, this)

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * Always false, so every kept row gets a change payload and goes through applyItemChange,
     * which only refreshes the check mark instead of rebinding.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = false

    /**
     * The row layout's root must be a CheckedTextView for this cast and the one in bind.
     */
    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: T, newItem: T) {
        (viewHolder.itemView as CheckedTextView).isChecked = isSelected(newItem)
    }

    private inner class ViewHolder(parent: ViewGroup, adapter: ISubjectAdapter<T>) :
        BaseItemViewHolder<T, T>(parent, R.layout.item_order_selection, adapter) {

        override fun bind(item: T, position: Int) {
            (itemView as CheckedTextView).apply {
                text = display(item)
                isChecked = isSelected(item)
                setOnClickListener { onNext(item) }
            }
        }
    }
}
