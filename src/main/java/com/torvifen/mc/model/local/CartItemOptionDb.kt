/*
 * Stores the option values chosen for a cart line, one row per cart item and option value, deleted
 * with their CartItemDb row through the cascading foreign key.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.torvifen.mc.model.mc.McOptionValueType

import java.math.BigDecimal

/**
 * The composite key allows each option value only once per cart item, so inserting the same pair
 * again conflicts.
 */
@Entity(
    tableName = "cart_item_options",
    primaryKeys = ["cart_item_id", "option_value_id"],
    foreignKeys = [
        ForeignKey(entity = CartItemDb::class, parentColumns = ["id"], childColumns = ["cart_item_id"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("cart_item_id", name = "idx_option_item")]
)
data class CartItemOptionDb(
    @ColumnInfo(name = "cart_item_id") val cartItemId: Long,
    @ColumnInfo(name = "option_value_id") val optionValueId: String,
    @ColumnInfo(name = "type") val type: McOptionValueType,
    @ColumnInfo(name = "price") val price: BigDecimal?,
    @ColumnInfo(name = "percentage_price") val percentagePrice: BigDecimal?,
    @ColumnInfo(name = "option_value_description") val optionValueDescription: String
)
