/*
 * Stores option value descriptions for a cart line, without price fields, deleted along with their
 * CartItemDb row.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The key on cart item and option value lets each pair appear once; the cart_item_id index serves
 * the cascade lookups.
 */
@Entity(
    tableName = "cart_item_sku_options",
    primaryKeys = ["cart_item_id", "option_value_id"],
    foreignKeys = [
        ForeignKey(entity = CartItemDb::class, parentColumns = ["id"], childColumns = ["cart_item_id"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("cart_item_id", name = "idx_option_sku_item")]
)
data class CartItemSkuOptionDb(
    @ColumnInfo(name = "cart_item_id") val cartItemId: Long,
    @ColumnInfo(name = "option_value_id") val optionValueId: String,
    @ColumnInfo(name = "option_value_description") val optionValueDescription: String
)
