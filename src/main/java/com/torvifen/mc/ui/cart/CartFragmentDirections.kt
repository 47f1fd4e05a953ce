/*
 * Builds the navigation action from the cart to a product screen, putting the product id, cart
 * item id and edit flag into a Bundle. The constructor is private, and callers use the companion
 * factory, which returns the private action class only as NavDirections.
 */
package com.torvifen.mc.ui.cart

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R

class CartFragmentDirections private constructor() {
  private class ActionCartToProduct(
    val itemId: String,
    val cartItemId: Long,
    val editMode: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionCartToProduct

    /**
     * The Bundle keys must match the argument names declared for the destination.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("itemId", this.itemId)
      result.putLong("cartItemId", this.cartItemId)
      result.putBoolean("editMode", this.editMode)
      return result
    }

    /**
     * Compares all three arguments by value, so two actions with the same ids and flag are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionCartToProduct

      if (itemId != other.itemId) return false
      if (cartItemId != other.cartItemId) return false
      if (editMode != other.editMode) return false

      return true
    }

    /**
     * Combines the fields with the usual multiplier of 31 and maps editMode to 1 or 0, which keeps
     * it consistent with equals.
     */
    override fun hashCode(): Int {
      var result = itemId.hashCode()
      result = 31 * result + cartItemId.hashCode()
      result = 31 * result + (if (editMode) 1 else 0)
      return result
    }

    override fun toString(): String =
        "ActionCartToProduct(itemId=$itemId, cartItemId=$cartItemId, editMode=$editMode)"
  }

  companion object {
    /**
     * editMode defaults to true, so the cart list's call opens the product in edit mode.
     */
    fun actionCartToProduct(
      itemId: String,
      cartItemId: Long,
      editMode: Boolean = true
    ): NavDirections = ActionCartToProduct(itemId, cartItemId, editMode)
  }
}
