/*
 * Declares the Room database of ten local tables and hands out the DAOs the app uses to read and
 * write them. Enum and BigDecimal columns go through DbConverters. Three DAOs are abstract and
 * implemented by Room. The configuration DAO is instead built directly from ConfigurationDao_Impl
 * around this same database.
 */
package com.torvifen.mc.sources.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.torvifen.mc.model.local.AccountDb
import com.torvifen.mc.model.local.CartItemDb
import com.torvifen.mc.model.local.CartItemOptionDb
import com.torvifen.mc.model.local.CartItemSkuOptionDb
import com.torvifen.mc.model.local.CartStockDb
import com.torvifen.mc.model.local.PaymentTypeDb
import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.local.ProductSearchDb
import com.torvifen.mc.model.local.SalesPointDb
import com.torvifen.mc.model.local.VariationDb
import com.torvifen.mc.sources.local.converter.DbConverters
import com.torvifen.mc.sources.local.dao.CartDao
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.local.dao.ConfigurationDao_Impl
import com.torvifen.mc.sources.local.dao.PendingOrderPayedDao
import com.torvifen.mc.sources.local.dao.VariationDao

/**
 * Version 1 with no exported schema; changing any entity's columns requires raising the version
 * and handling migration.
 */
@Database(
    entities = [
        AccountDb::class, SalesPointDb::class, PaymentTypeDb::class, CartStockDb::class, CartItemDb::class,
        CartItemOptionDb::class, CartItemSkuOptionDb::class, PendingOrderPayedDb::class, ProductSearchDb::class, VariationDb::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(DbConverters::class)
abstract class McDatabase : RoomDatabase() {

    /**
     * Created lazily on the first call and then reused, so every caller of configurationDao()
     * shares one instance tied to this database.
     */
    private val configurationDao by lazy { ConfigurationDao_Impl(this) }

    fun configurationDao(): ConfigurationDao = configurationDao

    abstract fun cartDao(): CartDao

    abstract fun pendingOrderPayedDao(): PendingOrderPayedDao

    abstract fun variationDao(): VariationDao
}
