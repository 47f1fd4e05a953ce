/*
 * Keeps the shopping cart in Room and exposes it as Rx results. Writes run on the io scheduler
 * through fromCallableResult, while cartObservable and getCartSize follow the DAO streams, so
 * every write shows up in the observed cart. Upserts check the stock level before writing, and
 * database rows are mapped to CartItem in one place, toCartItem.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.model.local.CartItemCompleteDb
import com.torvifen.mc.model.local.CartItemDb
import com.torvifen.mc.model.local.CartItemOptionDb
import com.torvifen.mc.model.local.CartItemSkuOptionDb
import com.torvifen.mc.model.local.CartStockDb
import com.torvifen.mc.model.mc.Cart
import com.torvifen.mc.model.mc.CartAvailability
import com.torvifen.mc.model.mc.CartItem
import com.torvifen.mc.model.mc.McUpsertCartItem
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.local.dao.CartDao
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.local.dao.VariationDao
import com.torvifen.mc.sources.settings.PreferencesSource
import io.reactivex.Observable
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McCartRepository @Inject constructor(
    private val cartDao: CartDao,
    private val configurationDao: ConfigurationDao,
    private val variationDao: VariationDao,
    private val preferences: PreferencesSource
) {

    /**
     * True only with an access token outside try-it mode.
     */
    val isLogged: Observable<McResult<Boolean>>
        get() = fromCallableResult { preferences.accessToken != null && !preferences.isTryIt }

    /**
     * Emits a new Cart whenever the items or the buy-from sales point change, using the latest of
     * each. The variation is read only when the configuration emits, so a variation change alone
     * shows up with the next configuration emission; the minimum amount may be null.
     */
    val cartObservable: Observable<McResult<Cart>>
        get() = successCombineLatest(
            cartDao.getCartItemsObservable().map { it.toMcSuccess() },
            // Follows the sales point to buy from, and reads the customer's discount with each of its changes.
            configurationDao.getBuyFromSalesPointObservable().map {
                (it.salesPoint?.orderSettings?.minimumAmountAllowed to variationDao.getVariations().firstOrNull()?.variation).toMcSuccess()
            }
        ) { items, (minimumOrderAmount, variation) -> Cart(items.map { it.toCartItem() }, minimumOrderAmount, variation) }

    fun getCartSize(): Observable<McResult<Int>> = cartDao.getCartSizeObservable().map { it.toMcSuccess() }

    fun getCartItem(cartItemId: Long): Observable<McResult<CartItem>> =
        fromCallableResult(AppScheduler.io) { cartDao.getCartItem(cartItemId).requiredField("cartItem").toCartItem() }

    fun upsertCartItem(item: McUpsertCartItem): Observable<McResult<Nullable<CartAvailability>>> = fromCallableResult(AppScheduler.io) {
        // Sums quantities of the other cart rows with the same SKU, leaving out the row being
        // edited so its old quantity is not counted twice.
        val alreadyInCart = cartDao.getCartItemsBySku(item.skuId).filter { it.id != item.id }.fold(BigDecimal.ZERO) { sum, it -> sum + it.quantity }
        val stockLevel = item.stockLevel
        // A null stock level skips the check. Example: stock 5, 3 already in cart, adding 3 gives
        // 6 > 5, so nothing is written and the availability reports 2 still addable; the max keeps
        // that at zero when the cart already exceeds stock.
        if (stockLevel != null && alreadyInCart + item.quantity > stockLevel) {
            Nullable(CartAvailability(false, stockLevel, alreadyInCart, (stockLevel - alreadyInCart).max(BigDecimal.ZERO)))
        } else {
            cartDao.upsertCartItem(
                CartItemDb(
                    item.id ?: 0, item.skuId, item.price, item.quantity, item.totalPrice, item.soldByWeight, item.itemDescription,
                    item.skuDescription, item.imageUrl, item.itemId, item.categoryId, item.departmentId, item.taxId, false, false
                ),
                CartStockDb(item.skuId, item.stockLevel),
                item.options.map { CartItemOptionDb(0, it.optionValueId, it.type, it.price, it.percentagePrice, it.optionValueDescription) },
                item.skuOptions.map { CartItemSkuOptionDb(0, it.optionValueId, it.optionValueDescription) }
            )
            // An empty Nullable means the item was written.
            Nullable<CartAvailability>(null)
        }
    }

    fun updateCartItemQuantity(cartItemId: Long, qtDelta: BigDecimal): Observable<McResult<Unit>> = fromCallableResult(AppScheduler.io) {
        val item = cartDao.getCartItem(cartItemId).requiredField("cartItem").item
        val quantity = item.quantity + qtDelta
        // A result of zero or less changes nothing and the row is not deleted; otherwise the total
        // is price times the new quantity, e.g. price 4, quantity 2 plus 1 gives 12.
        if (quantity > BigDecimal.ZERO) cartDao.updateCartItem(item.copy(quantity = quantity, totalPrice = item.price * quantity))
    }

    fun deleteCartItem(cartItemId: Long): Observable<McResult<Unit>> = fromCallableResult(AppScheduler.io) { cartDao.deleteCartItem(cartItemId) }

    fun clearCart(): Observable<McResult<Unit>> = fromCallableResult(AppScheduler.io) { cartDao.clearCart() }

    /**
     * Empties the cart only in try-it mode.
     */
    fun clearTryIt(): Observable<McResult<Unit>> = fromCallableResult(AppScheduler.io) { if (preferences.isTryIt) cartDao.clearCart() }

    fun setProductsNotAvailable(cartItemIds: List<Long>): Observable<McResult<Unit>> =
        fromCallableResult(AppScheduler.io) { cartDao.setProductNotAvailable(cartItemIds) }

    fun setProductsChanged(cartItemIds: List<Long>): Observable<McResult<Unit>> =
        fromCallableResult(AppScheduler.io) { cartDao.setProductChanged(cartItemIds) }

    /**
     * Stock level comes from the first stock row, null when the SKU has none.
     */
    private fun CartItemCompleteDb.toCartItem() = CartItem(
        item.id, item.categoryId, item.itemId, item.skuId, item.price, item.quantity, item.totalPrice, item.soldByWeight,
        item.itemDescription, item.skuDescription, item.imageUrl, item.departmentId, item.taxId, item.productChanged,
        item.productNotAvailable, stocks.firstOrNull()?.stockLevel,
        options.map { CartItem.Option(it.optionValueId, it.type, it.price, it.percentagePrice, it.optionValueDescription) },
        skuOptions.map { CartItem.SkuOption(it.optionValueId, it.optionValueDescription) }
    )
}
