/*
 * Provides two RecyclerView adapters for the product-detail screen, built on BaseAdapter. One
 * shows SKU features as description and value pairs; the other shows the chosen option values,
 * each with a remove button. Each adapter tells the base how to match old and new items for
 * diffing and how to rebind a changed row in place. Each view holder sends user actions back
 * through onNext, typed by the adapter's event parameter.
 */
package com.torvifen.mc.ui.productDetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter
import kotlinx.android.synthetic.main.item_option_value.view.*
import kotlinx.android.synthetic.main.item_product_feature.view.*

class ProductDetailFeaturesAdapter : BaseAdapter<ProductDetailViewState.Feature, Unit>() {

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<ProductDetailViewState.Feature, Unit> = FeatureViewHolder(parent, this)

    // Features are matched by description alone. Two features with the same description in one
    // list would be treated as the same row.
    override fun areItemsTheSame(oldItem: ProductDetailViewState.Feature, newItem: ProductDetailViewState.Feature) = oldItem.description == newItem.description

    override fun areContentsTheSame(oldItem: ProductDetailViewState.Feature, newItem: ProductDetailViewState.Feature) = oldItem == newItem

    // A changed row is rebound in its existing holder, using the holder's current adapterPosition.
    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: ProductDetailViewState.Feature, newItem: ProductDetailViewState.Feature) =
        (viewHolder as FeatureViewHolder).bind(newItem, viewHolder.adapterPosition)

    class FeatureViewHolder(parent: ViewGroup, subject: ISubjectAdapter<Unit>) :
        BaseItemViewHolder<ProductDetailViewState.Feature, Unit>(parent, R.layout.item_product_feature, subject) {

        override fun bind(item: ProductDetailViewState.Feature, position: Int) {
            itemView.featureDescriptionTextView.text = item.description
            itemView.featureValueTextView.text = item.value
            // Feature taps carry no data; Unit only signals that a row was tapped.
            itemView.setOnClickListener { onNext(Unit) }
        }
    }
}

class ProductDetailOptionValuesAdapter : BaseAdapter<ProductDetailViewState.OptionValue, ProductDetailOptionValuesAdapter.Event>() {

    sealed class Event {
        /**
         * optionGroupItemId is set from the same optionValueId by toOptionValue, so this event
         * identifies the value to remove.
         */
        class RemoveOptionValue(val optionGroupItemId: String) : Event()
    }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<ProductDetailViewState.OptionValue, Event> = OptionValueViewHolder(parent, this)

    /**
     * Rows are matched by optionValueId, while areContentsTheSame compares the whole data class to
     * decide whether to rebind.
     */
    override fun areItemsTheSame(oldItem: ProductDetailViewState.OptionValue, newItem: ProductDetailViewState.OptionValue) = oldItem.optionValueId == newItem.optionValueId

    override fun areContentsTheSame(oldItem: ProductDetailViewState.OptionValue, newItem: ProductDetailViewState.OptionValue) = oldItem == newItem

    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: ProductDetailViewState.OptionValue, newItem: ProductDetailViewState.OptionValue) =
        (viewHolder as OptionValueViewHolder).bind(newItem, viewHolder.adapterPosition)

    class OptionValueViewHolder(parent: ViewGroup, subject: ISubjectAdapter<Event>) :
        BaseItemViewHolder<ProductDetailViewState.OptionValue, Event>(parent, R.layout.item_option_value, subject) {

        override fun bind(item: ProductDetailViewState.OptionValue, position: Int) {
            itemView.optionValueTextView.text = item.description
            // The listener captures the item bound at this moment. Every rebind replaces it, so a
            // recycled holder never sends a stale id.
            itemView.removeOptionValueButton.setOnClickListener { onNext(Event.RemoveOptionValue(item.optionGroupItemId)) }
        }
    }
}
