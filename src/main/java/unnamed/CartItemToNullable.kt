/*
 * Function object that wraps each given cart item in a new Nullable holding it.
 */
package unnamed

import com.torvifen.mc.common.Nullable
import com.torvifen.mc.model.mc.CartItem

object CartItemToNullable : (CartItem) -> Nullable<CartItem> {
    override fun invoke(cartItem: CartItem): Nullable<CartItem> {
        return Nullable(cartItem)
    }
}
