/*
 * Adapts the sales point list to a RecyclerView. Rows become SalesPointViewHolder instances that
 * share this adapter as their event subject, and the empty view holder inflates its own layout.
 * Items are matched by sales point id, and a changed row is patched view by view rather than fully
 * rebound.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torvifen.fidelity.R
import com.torvifen.mc.common.android.view.PlaceholderImageView
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.BaseViewHolder
import com.torvifen.mc.ui.base.EmptyViewHolder

class SalesPointsAdapter : BaseAdapter<SalesPointsViewState.SalesPoint, SalesPointsAdapter.Event>() {
    /**
     * These are the events that rows send up through the adapter: a card selection, a details
     * request, and a notification toggle carrying the requested state.
     */
    sealed class Event {
        class Selected(val salesPointId: Long): Event()
        class Details(val salesPointId: Long): Event()
        class Notification(val salesPointId: Long, val notify: Boolean): Event()
    }

    override fun getEmptyViewHolder(parent: ViewGroup): BaseViewHolder<Event> = EmptyViewHolder(
            parent,
            this,
            R.layout.item_empty_sales_points
    )

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<SalesPointsViewState.SalesPoint, Event>
         = SalesPointViewHolder(parent= parent, adapterSubject = this)

    /**
     * Each view is written only when its value differs, so unchanged views stay untouched. Most
     * checks compare against what the view currently shows. The image is the exception: it is
     * checked against the old item's URL instead, so loadUrl runs only when the URL changed.
     */
    override fun applyItemChange(
            viewHolder: RecyclerView.ViewHolder,
            oldItem: SalesPointsViewState.SalesPoint,
            newItem: SalesPointsViewState.SalesPoint
    ) {
        with(viewHolder.itemView) {
            if (newItem.buyFrom != findViewById<MaterialCardView>(R.id.cardView).isChecked) findViewById<MaterialCardView>(R.id.cardView).isChecked = newItem.buyFrom
            if (newItem.imageUrl != oldItem.imageUrl) findViewById<PlaceholderImageView>(R.id.imageView).loadUrl(newItem.imageUrl)
            if (newItem.name != findViewById<TextView>(R.id.nameTextView).text) findViewById<TextView>(R.id.nameTextView).text = newItem.name
            if (newItem.distance != findViewById<TextView>(R.id.distanceTextView).text) findViewById<TextView>(R.id.distanceTextView).text = newItem.distance
            if (newItem.address != findViewById<TextView>(R.id.addressTextView).text) findViewById<TextView>(R.id.addressTextView).text = newItem.address
            if (newItem.notifiedFrom != findViewById<CheckBox>(R.id.notificationCheckBox).isChecked) findViewById<CheckBox>(R.id.notificationCheckBox).isChecked = newItem.notifiedFrom
        }
    }

    /**
     * Rows with the same id but any differing field count as having changed content.
     */
    override fun areContentsTheSame(oldItem: SalesPointsViewState.SalesPoint, newItem: SalesPointsViewState.SalesPoint): Boolean = oldItem == newItem

    /**
     * Identity is the sales point id, so a row whose fields change is still treated as the same
     * item.
     */
    override fun areItemsTheSame(oldItem: SalesPointsViewState.SalesPoint, newItem: SalesPointsViewState.SalesPoint): Boolean = oldItem.salesPointId == newItem.salesPointId
}
