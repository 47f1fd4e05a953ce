/*
 * Provides the Room database and the DAOs taken from it; every DAO depends on the single database
 * instance below.
 */
package com.torvifen.mc.di

import android.app.Application
import androidx.room.Room
import com.torvifen.mc.sources.local.McDatabase
import com.torvifen.mc.sources.local.dao.CartDao
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.local.dao.PendingOrderPayedDao
import com.torvifen.mc.sources.local.dao.VariationDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class McDatabaseModule {

    /**
     * Room file name mc.db; changing it makes the app open a new, empty database.
     */
    @Provides @Singleton
    fun database(application: Application): McDatabase =
        Room.databaseBuilder(application, McDatabase::class.java, "mc.db").build()

    /**
     * Unscoped, so each injection asks the shared database for the DAO again.
     */
    @Provides fun configurationDao(database: McDatabase): ConfigurationDao = database.configurationDao()
    @Provides fun cartDao(database: McDatabase): CartDao = database.cartDao()
    @Provides fun pendingOrderPayedDao(database: McDatabase): PendingOrderPayedDao = database.pendingOrderPayedDao()
    @Provides fun variationDao(database: McDatabase): VariationDao = database.variationDao()
}
