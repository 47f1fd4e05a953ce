/*
 * Binds the settings and order network source interfaces to their injectable implementations and
 * includes the network and database modules, so installing this one module brings in all three.
 */
package com.torvifen.mc.di

import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import com.torvifen.mc.sources.network.mc.McOrderNetworkSourceImpl
import com.torvifen.mc.sources.settings.ISettingsSource
import com.torvifen.mc.sources.settings.SettingsSource
import dagger.Binds
import dagger.Module

@Module(includes = [McNetworkModule::class, McDatabaseModule::class])
abstract class McDataModule {

    @Binds
    abstract fun settingsSource(settingsSource: SettingsSource): ISettingsSource

    @Binds
    abstract fun orderNetworkSource(orderNetworkSource: McOrderNetworkSourceImpl): McOrderNetworkSource
}
