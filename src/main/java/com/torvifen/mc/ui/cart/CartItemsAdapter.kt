/*
 * Displays cart rows and turns the events their view holders raise into events keyed by cart item.
 * The base adapter's event stream is mapped so that position-based clicks, replaces and deletes
 * are resolved against the current items list at the moment each event passes through. Rows are
 * identified by cartItemId. An item that changes in place is patched field by field into the
 * already-bound row views instead of being rebound.
 */
package com.torvifen.mc.ui.cart

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Either
import com.torvifen.mc.common.android.view.CounterView
import com.torvifen.mc.common.android.view.PlaceholderImageView
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseItemViewHolder
import io.reactivex.Observable
import java.math.BigDecimal

class CartItemsAdapter : BaseAdapter<CartViewState.Item, CartItemsAdapter.Event>() {

    sealed class Event {
        class OpenItemDetail(val itemId: String, val cartItemId: Long) : Event()
        class UpdateItem(val cartItemId: Long, val qt: BigDecimal) : Event()
        class DeleteItemPosition(val position: Int) : Event()
        class DeleteItem(val cartItemId: Long) : Event()
        class ClickItemPosition(val position: Int) : Event()
        class ReplaceItemPosition(val position: Int) : Event()
    }

    // Translates a delete-by-position event into a delete-by-cart-item-id event
    override val adapterEvents: Observable<Event>
        get() = super.adapterEvents.map { event ->
            if (event is Event.DeleteItemPosition) {
                // The position is resolved against the list as it is when the event arrives, so a
                // list that changed since the tap can map it to a different row. Only a Right
                // entry has a cart item id.
                val cartItemId = when (val item = items[event.position]) {
                    is Either.Right -> item.b.cartItemId
                    is Either.Left -> null
                }
                // For a Left entry the original DeleteItemPosition is passed on unchanged, so
                // subscribers must still handle it.
                cartItemId?.let { Event.DeleteItem(it) } ?: event
            } else if (event is Event.ClickItemPosition) {
                // Click and replace both end up as OpenItemDetail, so downstream code cannot tell
                // them apart once mapped.
                openItemDetail(event.position, event)
            } else if (event is Event.ReplaceItemPosition) {
                openItemDetail(event.position, event)
            } else {
                event
            }
        }

    /**
     * For a Right entry, returns OpenItemDetail carrying both the item id and the cart item id.
     * For a Left entry, returns the incoming event unchanged.
     */
    private fun openItemDetail(position: Int, event: Event): Event = when (val item = items[position]) {
        is Either.Right -> Event.OpenItemDetail(item.b.itemId, item.b.cartItemId)
        is Either.Left -> event
    }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<CartViewState.Item, Event> = CartItemViewHolder(parent, this)

    override val emptyViewEnabled = false

    /**
     * Identity is the cart item id alone, so a quantity or price change on the same id counts as a
     * content change rather than a remove plus insert.
     */
    override fun areItemsTheSame(oldItem: CartViewState.Item, newItem: CartViewState.Item) = oldItem.cartItemId == newItem.cartItemId

    /**
     * Uses equals on the whole item, so any differing field sends the pair to applyItemChange.
     */
    override fun areContentsTheSame(oldItem: CartViewState.Item, newItem: CartViewState.Item) = oldItem == newItem

    /**
     * Looks up every child view under foregroundLayout on each call. It writes a property only
     * when the view's current value differs from newItem, to avoid needless relayouts. Visibility
     * is only ever set to VISIBLE or GONE. A view that is INVISIBLE counts as not visible, so it
     * stays INVISIBLE when its flag is false.
     */
    override fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: CartViewState.Item, newItem: CartViewState.Item) {
        val cartItemView = viewHolder.itemView.findViewById<FrameLayout>(R.id.foregroundLayout)
        with(cartItemView) {
            val imageView = findViewById<PlaceholderImageView>(R.id.imageView)
            val itemLinearLayout = findViewById<LinearLayout>(R.id.itemLinearLayout)
            val descriptionTextView = findViewById<TextView>(R.id.descriptionTextView)
            val skuTextView = findViewById<TextView>(R.id.skuTextView)
            val featuresTextView = findViewById<TextView>(R.id.featuresTextView)
            val optionsTextView = findViewById<TextView>(R.id.optionsTextView)
            val quantityCounterView = findViewById<CounterView>(R.id.quantityCounterView)
            val availabilityTextView = findViewById<TextView>(R.id.availabilityTextView)
            val availabilityErrorTextView = findViewById<TextView>(R.id.availabilityErrorTextView)
            val priceTextView = findViewById<TextView>(R.id.priceTextView)
            val productErrorOverlayView = findViewById<View>(R.id.productErrorOverlayView)
            val changedLinearLayout = findViewById<LinearLayout>(R.id.changedLinearLayout)
            val changedDescriptionTextView = findViewById<TextView>(R.id.changedDescriptionTextView)
            val changedSkuTextView = findViewById<TextView>(R.id.changedSkuTextView)
            val notAvailableLinearLayout = findViewById<LinearLayout>(R.id.notAvailableLinearLayout)
            val notAvailableItemTextView = findViewById<TextView>(R.id.notAvailableItemTextView)
            val notAvailableSkuTextView = findViewById<TextView>(R.id.notAvailableSkuTextView)

            // The image is compared against oldItem rather than the view, so the URL is reloaded
            // only when it actually changed.
            if (newItem.imageUrl != oldItem.imageUrl) imageView.loadUrl(newItem.imageUrl)
            // The main details layout and the error overlay below are driven by the same flag in
            // opposite directions. With hasProductError true, this layout goes GONE and the
            // overlay goes VISIBLE.
            if ((itemLinearLayout.visibility == View.VISIBLE) != !newItem.hasProductError) itemLinearLayout.visibility = if (!newItem.hasProductError) View.VISIBLE else View.GONE

            if (descriptionTextView.text != newItem.itemDescription) descriptionTextView.text = newItem.itemDescription
            if ((skuTextView.visibility == View.VISIBLE) != newItem.skuDescriptionVisible) skuTextView.visibility = if (newItem.skuDescriptionVisible) View.VISIBLE else View.GONE
            if (skuTextView.text != newItem.skuDescription) skuTextView.text = newItem.skuDescription
            if ((featuresTextView.visibility == View.VISIBLE) != newItem.skuOptionsVisible) featuresTextView.visibility = if (newItem.skuOptionsVisible) View.VISIBLE else View.GONE
            if (featuresTextView.text != newItem.skuOptionsDisplay) featuresTextView.text = newItem.skuOptionsDisplay
            if ((optionsTextView.visibility == View.VISIBLE) != newItem.optionsVisible) optionsTextView.visibility = if (newItem.optionsVisible) View.VISIBLE else View.GONE
            if (optionsTextView.text != newItem.optionsDisplay) optionsTextView.text = newItem.optionsDisplay

            // The quantity is truncated to an Int for the counter, so a BigDecimal of 2.5 shows as
            // 2. A value that differs only in its fraction does not trigger an update.
            if (quantityCounterView.counterValue != newItem.quantity.toInt()) quantityCounterView.counterValue = newItem.quantity.toInt()
            if ((availabilityTextView.visibility == View.VISIBLE) != newItem.stockLevelVisible) availabilityTextView.visibility = if (newItem.stockLevelVisible) View.VISIBLE else View.GONE
            if (availabilityTextView.text != newItem.stockLevelDisplay) availabilityTextView.text = newItem.stockLevelDisplay
            if ((availabilityErrorTextView.visibility == View.VISIBLE) != newItem.cartAvailabilityErrorVisible) availabilityErrorTextView.visibility = if (newItem.cartAvailabilityErrorVisible) View.VISIBLE else View.GONE
            if (availabilityErrorTextView.text != newItem.cartAvailabilityErrorDisplay) availabilityErrorTextView.text = newItem.cartAvailabilityErrorDisplay
            if (priceTextView.text != newItem.priceDisplay) priceTextView.text = newItem.priceDisplay

            if ((productErrorOverlayView.visibility == View.VISIBLE) != newItem.hasProductError) productErrorOverlayView.visibility = if (newItem.hasProductError) View.VISIBLE else View.GONE
            // The changed and not-available layouts repeat the description and SKU. They must be
            // kept in sync here alongside the main layout.
            if ((changedLinearLayout.visibility == View.VISIBLE) != newItem.productChanged) changedLinearLayout.visibility = if (newItem.productChanged) View.VISIBLE else View.GONE
            if (changedDescriptionTextView.text != newItem.itemDescription) changedDescriptionTextView.text = newItem.itemDescription
            if ((changedSkuTextView.visibility == View.VISIBLE) != newItem.skuDescriptionVisible) changedSkuTextView.visibility = if (newItem.skuDescriptionVisible) View.VISIBLE else View.GONE
            if (changedSkuTextView.text != newItem.skuDescription) changedSkuTextView.text = newItem.skuDescription

            if ((notAvailableLinearLayout.visibility == View.VISIBLE) != newItem.productNotAvailable) notAvailableLinearLayout.visibility = if (newItem.productNotAvailable) View.VISIBLE else View.GONE
            if (notAvailableItemTextView.text != newItem.itemDescription) notAvailableItemTextView.text = newItem.itemDescription
            if ((notAvailableSkuTextView.visibility == View.VISIBLE) != newItem.skuDescriptionVisible) notAvailableSkuTextView.visibility = if (newItem.skuDescriptionVisible) View.VISIBLE else View.GONE
            if (notAvailableSkuTextView.text != newItem.skuDescription) notAvailableSkuTextView.text = newItem.skuDescription
        }
    }

}
