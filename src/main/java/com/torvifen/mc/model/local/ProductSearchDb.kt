/*
 * Stores each search text as its own key, so repeated searches share one row.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "search_history"
)
class ProductSearchDb(
    @PrimaryKey @ColumnInfo(name = "text") val text : String
)
