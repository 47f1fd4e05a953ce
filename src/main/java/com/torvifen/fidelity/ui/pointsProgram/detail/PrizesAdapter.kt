/*
 * Supplies prize rows for the points program detail list and tells the base adapter's diffing how
 * to compare prizes. A prize with the same id counts as the same row. Full equality decides
 * whether that row's contents changed. When they did, applyItemChange rewrites the existing row's
 * views from the new prize instead of building a new row.
 */
package com.torvifen.fidelity.ui.pointsProgram.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.model.mc.PointsProgramDetail
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import kotlinx.android.synthetic.main.item_prize.view.*

class PrizesAdapter : BaseAdapter<PointsProgramDetail.Prize, PointsProgramDetail.Prize>() {

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<PointsProgramDetail.Prize, PointsProgramDetail.Prize> {
        // Passing this adapter lets the holder reach the base adapter.
        return PrizeViewHolder(parent, this)
    }


    // Equality covers every property, so any changed field marks the row's contents as changed.
    override fun areContentsTheSame(oldItem: PointsProgramDetail.Prize, newItem: PointsProgramDetail.Prize) = oldItem == newItem
    // Matching on id keeps a row in place when only its fields differ.
    override fun areItemsTheSame(oldItem: PointsProgramDetail.Prize, newItem: PointsProgramDetail.Prize) = oldItem.id == newItem.id

    // The steps here match PrizeViewHolder.bind, so a layout change to the row must be made in
    // both places.
    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: PointsProgramDetail.Prize, newItem: PointsProgramDetail.Prize) {
        with(viewHolder.itemView) {
            placeholderImageView.loadUrl(newItem.imageUrl)

            nameTextView.text = newItem.name

            descriptionTextView.visibility = newItem.description?.let {
                descriptionTextView.text = it
                View.VISIBLE
            } ?: View.GONE

            costTextView.text = newItem.cost.toPlainString()

            // A null extraCost hides the view; otherwise the value is formatted as a price.
            extraCostTextView.visibility = newItem.extraCost?.let {
                extraCostTextView.text = it.toPriceString()
                View.VISIBLE
            } ?: View.GONE
        }
    }
}
