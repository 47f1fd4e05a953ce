/*
 * A generic list of simple rows. The caller maps each item to a Row with a title, an optional
 * subtitle, value, image URL and icon. RowViewHolder draws that row and, on a click, sends the
 * item itself as the adapter event.
 */
package com.torvifen.mc.ui.other

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter
import kotlinx.android.synthetic.main.item_fi_row.view.*

class Row(val title: String, val subtitle: String? = null, val value: String? = null, val imageUrl: String? = null, @DrawableRes val icon: Int? = null)

class RowViewHolder<T : Any>(parent: ViewGroup, adapterSubject: ISubjectAdapter<T>, private val toRow: (T) -> Row) :
    BaseItemViewHolder<T, T>(parent, R.layout.item_fi_row, adapterSubject) {

    override fun bind(item: T, position: Int) {
        val row = toRow(item)
        with(itemView) {
            rowTitleTextView.text = row.title
            rowSubtitleTextView.text = row.subtitle
            // Hidden only when null, so an empty subtitle keeps its space.
            rowSubtitleTextView.isGone = row.subtitle == null
            rowValueTextView.text = row.value
            // The image view shows when there is a URL or an icon. The icon is set as placeholder
            // before loadUrl gets the URL, which may be null.
            rowImageView.isGone = row.imageUrl == null && row.icon == null
            row.icon?.let { rowImageView.setPlaceholder(it) }
            rowImageView.loadUrl(row.imageUrl)
            // The click emits the bound item, which is what adapterEvents delivers to the screen.
            setOnClickListener { onNext(item) }
        }
    }
}

open class RowAdapter<T : Any>(private val toRow: (T) -> Row) : BaseAdapter<T, T>() {

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<T, T> = RowViewHolder(parent, this, toRow)

    /**
     * Identity and contents both use equals, so an item that changes counts as a different item
     * rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @Suppress("UNCHECKED_CAST")
    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: T, newItem: T) =
        (viewHolder as RowViewHolder<T>).bind(newItem, viewHolder.adapterPosition)
}
