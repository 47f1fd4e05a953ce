/*
 * Stores each cart line as a Room row with a generated id, linked by sku_id to a CartStockDb row
 * so that deleting the stock row also deletes its cart lines.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import java.math.BigDecimal

/**
 * Indexing sku_id lets the foreign-key check and the cascade find matching rows without scanning
 * the whole table.
 */
@Entity(
    tableName = "cart_items",
    foreignKeys = [
        ForeignKey(
            entity = CartStockDb::class,
            parentColumns = ["stock_sku_id"],
            childColumns = ["sku_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("sku_id", name = "idx_cart_items_sku")]
)
/**
 * Inserting id 0 lets Room generate a new key; the BigDecimal columns can be stored only through a
 * type converter registered with the database.
 */
data class CartItemDb(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "sku_id") val skuId: String,
    @ColumnInfo(name = "price") val price: BigDecimal,
    @ColumnInfo(name = "quantity") val quantity: BigDecimal,
    @ColumnInfo(name = "total_price") val totalPrice: BigDecimal,
    @ColumnInfo(name = "sold_by_weight") val soldByWeight: Boolean,
    @ColumnInfo(name = "item_description") val itemDescription: String,
    @ColumnInfo(name = "sku_description") val skuDescription: String,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "item_id") val itemId: String,
    @ColumnInfo(name = "category_id") val categoryId: String,
    @ColumnInfo(name = "department_id") val departmentId: String,
    @ColumnInfo(name = "tax_id") val taxId: String,
    @ColumnInfo(name = "product_changed") val productChanged: Boolean,
    @ColumnInfo(name = "product_not_available") val productNotAvailable: Boolean
)
