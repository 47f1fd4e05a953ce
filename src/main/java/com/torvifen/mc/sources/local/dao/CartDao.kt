/*
 * Reads and writes the local cart. Each cart item is one row, its options and SKU options live in
 * child tables, and its stock is a row in cart_stocks. Observable queries re-emit whenever the
 * tables they read change. upsertCartItem is the write path that keeps an item, its stock and its
 * option rows consistent in one transaction.
 */
package com.torvifen.mc.sources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torvifen.mc.model.local.CartItemCompleteDb
import com.torvifen.mc.model.local.CartItemDb
import com.torvifen.mc.model.local.CartItemOptionDb
import com.torvifen.mc.model.local.CartItemSkuOptionDb
import com.torvifen.mc.model.local.CartStockDb
import io.reactivex.Observable

@Dao
interface CartDao {

    @Transaction
    @Query("SELECT * FROM cart_items ORDER BY id")
    fun getCartItemsObservable(): Observable<List<CartItemCompleteDb>>

    @Transaction
    @Query("SELECT * FROM cart_items WHERE id = :id")
    fun getCartItem(id: Long): CartItemCompleteDb?

    @Query("SELECT COUNT(*) FROM cart_items")
    fun getCartSizeObservable(): Observable<Int>

    @Query("SELECT COUNT(*) FROM cart_items")
    fun getCartSize(): Int

    @Query("SELECT * FROM cart_items WHERE sku_id = :skuId")
    fun getCartItemsBySku(skuId: String): List<CartItemDb>

    /**
     * IGNORE returns -1 instead of throwing when the stock row already exists; upsertCartItem
     * relies on that value to fall back to updateStocks.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertStock(stock: CartStockDb): Long

    @Update
    fun updateStocks(stocks: List<CartStockDb>)

    @Insert
    fun insertCartItem(item: CartItemDb): Long

    @Update
    fun updateCartItem(item: CartItemDb)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(options: List<CartItemOptionDb>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSkuOptions(skuOptions: List<CartItemSkuOptionDb>)

    @Query("DELETE FROM cart_item_options WHERE cart_item_id = :cartItemId")
    fun deleteOptions(cartItemId: Long)

    @Query("DELETE FROM cart_item_sku_options WHERE cart_item_id = :cartItemId")
    fun deleteSkuOptions(cartItemId: Long)

    @Query("DELETE FROM cart_items WHERE id = :id")
    fun deleteCartItem(id: Long)

    @Query("DELETE FROM cart_stocks")
    fun clearCart()

    /**
     * An empty ids list matches and updates no rows.
     */
    @Query("UPDATE cart_items SET product_not_available = 1 WHERE id IN (:ids)")
    fun setProductNotAvailable(ids: List<Long>)

    @Query("UPDATE cart_items SET product_changed = 1 WHERE id IN (:ids)")
    fun setProductChanged(ids: List<Long>)

    @Transaction
    fun upsertCartItem(item: CartItemDb, stock: CartStockDb, options: List<CartItemOptionDb>, skuOptions: List<CartItemSkuOptionDb>) {
        // Insert-or-update for the stock: a new stock row is inserted, and an existing one (insert
        // returned -1) is overwritten.
        if (insertStock(stock) == -1L) updateStocks(listOf(stock))
        // An id of 0 marks an unsaved item, which is inserted so its generated row id is used (0
        // becomes, say, 7); any other id updates that row in place.
        val id = if (item.id == 0L) insertCartItem(item) else item.id.also { updateCartItem(item) }
        // Options are replaced, not merged: old rows go first, then the new lists are inserted
        // with cartItemId set to the resolved id, so an empty list leaves none.
        deleteOptions(id)
        deleteSkuOptions(id)
        insertOptions(options.map { it.copy(cartItemId = id) })
        insertSkuOptions(skuOptions.map { it.copy(cartItemId = id) })
    }
}
