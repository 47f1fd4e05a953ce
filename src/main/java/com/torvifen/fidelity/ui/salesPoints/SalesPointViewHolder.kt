/*
 * Binds one sales point row and turns its taps into adapter events. A card tap emits a selection,
 * a checkbox tap emits a notification change, and the details button emits a details request. Each
 * event is tagged with the row's sales point id and pushed into the adapter's subject.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torvifen.fidelity.R
import com.torvifen.mc.common.android.view.PlaceholderImageView
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter

class SalesPointViewHolder(
        parent: ViewGroup,
        adapterSubject: ISubjectAdapter<SalesPointsAdapter.Event>
) : BaseItemViewHolder<SalesPointsViewState.SalesPoint, SalesPointsAdapter.Event>(parent, R.layout.item_sales_point, adapterSubject) {

    override fun bind(item: SalesPointsViewState.SalesPoint, position: Int) {
        itemView.findViewById<MaterialCardView>(R.id.cardView).apply {
            // The card's checked state mirrors whether the user buys from this sales point.
            isChecked = item.buyFrom
            throttleClicks().subscribe { adapterSubject.onNext(SalesPointsAdapter.Event.Selected(item.salesPointId)) }
        }
        itemView.findViewById<PlaceholderImageView>(R.id.imageView).loadUrl(item.imageUrl)
        itemView.findViewById<TextView>(R.id.nameTextView).text = item.name
        itemView.findViewById<TextView>(R.id.distanceTextView).text = item.distance
        itemView.findViewById<TextView>(R.id.addressTextView).text = item.address
        itemView.findViewById<CheckBox>(R.id.notificationCheckBox).apply {
            isChecked = item.notifiedFrom
            // Inside this apply block, isChecked is the checkbox's own state and is read when the
            // click is emitted. The event therefore carries the box's state at that moment, not
            // the bound item.notifiedFrom.
            throttleClicks().subscribe { adapterSubject.onNext(SalesPointsAdapter.Event.Notification(salesPointId = item.salesPointId, isChecked)) }
        }
        itemView.findViewById<Button>(R.id.detailsButton).apply {
            throttleClicks().subscribe { adapterSubject.onNext(SalesPointsAdapter.Event.Details(item.salesPointId)) }
        }
    }
}
