package com.torvifen.mc.sources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torvifen.mc.model.local.ProductSearchDb
import io.reactivex.Observable

@Dao
interface ProductSearchDao {

    @Query("SELECT * FROM search_history")
    fun getSearchHistoryObservable(): Observable<List<ProductSearchDb>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(search: ProductSearchDb)
}
