/*
 * Renders one prize of a points program detail into an item_prize row. It shows the image, name
 * and cost, plus a description and extra cost when present. Each call to bind sets every view, so
 * a reused row keeps nothing from the prize it showed before.
 */
package com.torvifen.fidelity.ui.pointsProgram.detail

import android.view.View
import android.view.ViewGroup
import com.torvifen.fidelity.R
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.model.mc.PointsProgramDetail
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter
import kotlinx.android.synthetic.main.item_prize.view.*

class PrizeViewHolder(parent: ViewGroup, adapter: ISubjectAdapter<PointsProgramDetail.Prize>) : BaseItemViewHolder<PointsProgramDetail.Prize, PointsProgramDetail.Prize>(parent, R.layout.item_prize, adapter) {

    override fun bind(item: PointsProgramDetail.Prize, position: Int) {
        with(itemView) {
            placeholderImageView.loadUrl(item.imageUrl)
            nameTextView.text = item.name
            // A null description sets the view to GONE so it takes no space; otherwise its text is
            // set and it is shown.
            descriptionTextView.visibility = item.description?.let {
                descriptionTextView.text = it
                View.VISIBLE
            } ?: View.GONE
            // toPlainString prints the cost without exponent notation, so 1E+3 appears as 1000.
            costTextView.text = item.cost.toPlainString()
            extraCostTextView.visibility = item.extraCost?.let {
                extraCostTextView.text = it.toPriceString()
                View.VISIBLE
            } ?: View.GONE
        }
    }
}
