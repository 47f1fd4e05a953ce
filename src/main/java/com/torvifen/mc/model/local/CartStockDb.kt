/*
 * Room entity with one stock row per SKU id, since that id is the key; the level may be null.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

@Entity(tableName = "cart_stocks")
data class CartStockDb(
    @PrimaryKey @ColumnInfo(name = "stock_sku_id") val skuId: String,
    @ColumnInfo(name = "stock_level") val stockLevel: BigDecimal?
)
