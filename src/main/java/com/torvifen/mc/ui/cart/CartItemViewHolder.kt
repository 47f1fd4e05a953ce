/*
 * Binds one cart line item into a swipeable row and turns user actions on it into adapter events
 * sent through onNext. bind copies each display field and visibility flag from CartViewState.Item
 * onto views inside the foreground layout, and the ISwipingViewHolder members let a swipe on that
 * layer delete the row. The holder keeps no state of its own: each event carries either the item's
 * cartItemId or the adapter position read when the action happens.
 */
package com.torvifen.mc.ui.cart

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.torvifen.mc.common.android.ISwipingViewHolder
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseItemViewHolder
import com.torvifen.mc.ui.base.ISubjectAdapter

import java.math.BigDecimal

import kotlinx.android.synthetic.main.item_cart_item.view.*

class CartItemViewHolder(parent: ViewGroup, subject: ISubjectAdapter<CartItemsAdapter.Event>)
    : BaseItemViewHolder<CartViewState.Item, CartItemsAdapter.Event>(parent, R.layout.item_cart_item, subject), ISwipingViewHolder {

    // Returning the foreground layout means only this layer moves under a swipe, which is why bind
    // finds every item view inside it.
    override fun getForegroundView(): View? = itemView.foregroundLayout
    // A completed swipe sends the same delete event as the not-available button, using the
    // position the swipe handler passes in.
    override fun onSwipe(position: Int) { onNext(CartItemsAdapter.Event.DeleteItemPosition(position)) }
    override fun swipeEnabled() = true

    override fun bind(item: CartViewState.Item, position: Int) {
        // All item views live inside the swipeable foreground layout.
        val cartItemView = itemView.foregroundLayout

        // Load the image view.
        cartItemView.imageView.loadUrl(item.imageUrl)

        // Main linear layout.
        cartItemView.itemLinearLayout.isVisible = !item.hasProductError

        // Cart item click listener.
        cartItemView.setOnClickListener {
            // adapterPosition is read when the click fires, not taken from the bind argument, so
            // the event still points at the right row if rows above it move without a rebind.
            onNext(CartItemsAdapter.Event.ClickItemPosition(adapterPosition))
        }

        // Description text view.
        cartItemView.descriptionTextView.text = item.itemDescription

        // Sku description text view.
        cartItemView.skuTextView.isVisible = item.skuDescriptionVisible
        // Visibility and text are both set on every bind because a recycled holder still shows the
        // previous item's values.
        cartItemView.skuTextView.text = item.skuDescription

        // Sku options text view.
        cartItemView.featuresTextView.isVisible = item.skuOptionsVisible
        cartItemView.featuresTextView.text = item.skuOptionsDisplay

        // Options text view.
        cartItemView.optionsTextView.isVisible = item.optionsVisible
        cartItemView.optionsTextView.text = item.optionsDisplay

        // Quantity counter view.
        cartItemView.quantityCounterView.counterValue = item.quantity.toInt()

        // Quantity change listener.
        cartItemView.quantityCounterView.setOnDecreaseClickListener {
            // Quantity changes are sent as a delta, not a new total. From a counter showing 3,
            // decrease requests -1, not 2. This listener does not change counterValue; bind sets
            // it from item.quantity.
            onNext(CartItemsAdapter.Event.UpdateItem(
                cartItemId = item.cartItemId,
                qt = BigDecimal(-1)
            ))
        }
        // Increase sends a delta of +1 for the same cartItemId.
        cartItemView.quantityCounterView.setOnIncreaseClickListener {
            onNext(CartItemsAdapter.Event.UpdateItem(
                cartItemId = item.cartItemId,
                qt = BigDecimal.ONE
            ))
        }

        // Availability text view.
        cartItemView.availabilityTextView.isVisible = item.stockLevelVisible
        cartItemView.availabilityTextView.text = item.stockLevelDisplay

        // Availability error text view.
        cartItemView.availabilityErrorTextView.isVisible = item.cartAvailabilityErrorVisible
        cartItemView.availabilityErrorTextView.text = item.cartAvailabilityErrorDisplay

        // Set price text view text.
        cartItemView.priceTextView.text = item.priceDisplay

        // Show or hide the product error overlay layout.
        cartItemView.productErrorOverlayView.isVisible = item.hasProductError

        // Changed item layout.
        cartItemView.changedLinearLayout.isVisible = item.productChanged
        // The changed panel repeats the description and SKU in its own views, so they can be shown
        // while itemLinearLayout is hidden for a product error.
        cartItemView.changedDescriptionTextView.text = item.itemDescription
        cartItemView.changedSkuTextView.isVisible = item.skuDescriptionVisible
        cartItemView.changedSkuTextView.text = item.skuDescription

        // Changed item button click listener.
        cartItemView.changedButton.setOnClickListener {
            // The button and the whole changed panel send the same replace event, so a tap
            // anywhere on the panel has one effect.
            onNext(CartItemsAdapter.Event.ReplaceItemPosition(adapterPosition))
        }

        // Changed item layout click listener.
        cartItemView.changedLinearLayout.setOnClickListener {
            onNext(CartItemsAdapter.Event.ReplaceItemPosition(adapterPosition))
        }

        // Not available layout.
        cartItemView.notAvailableLinearLayout.isVisible = item.productNotAvailable
        cartItemView.notAvailableItemTextView.text = item.itemDescription
        cartItemView.notAvailableSkuTextView.isVisible = item.skuDescriptionVisible
        cartItemView.notAvailableSkuTextView.text = item.skuDescription

        // Not available button click listener.
        cartItemView.notAvailableButton.setOnClickListener {
            // Removing an unavailable item reuses the swipe's DeleteItemPosition event, so both
            // paths are handled the same way downstream.
            onNext(CartItemsAdapter.Event.DeleteItemPosition(adapterPosition))
        }
    }
}
