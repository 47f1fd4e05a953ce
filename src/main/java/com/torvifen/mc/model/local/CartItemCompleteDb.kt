/*
 * Room relation result: a cart item with its stock rows matched by SKU id and its option and
 * SKU-option rows matched by the item's id.
 */
package com.torvifen.mc.model.local

import androidx.room.Embedded
import androidx.room.Relation

class CartItemCompleteDb(
    @Embedded val item: CartItemDb,
    @Relation(parentColumn = "sku_id", entityColumn = "stock_sku_id") val stocks: List<CartStockDb>,
    @Relation(parentColumn = "id", entityColumn = "cart_item_id") val options: List<CartItemOptionDb>,
    @Relation(parentColumn = "id", entityColumn = "cart_item_id") val skuOptions: List<CartItemSkuOptionDb>
)
