package com.torvifen.mc.sources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.torvifen.mc.model.local.VariationDb

@Dao
interface VariationDao {

    @Query("SELECT * FROM variations")
    fun getVariations(): List<VariationDb>

    @Insert
    fun insert(variations: List<VariationDb>)

    @Query("DELETE FROM variations")
    fun clear()

    @Transaction
    fun replace(variations: List<VariationDb>) {
        clear()
        insert(variations)
    }
}
