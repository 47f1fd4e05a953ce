/*
 * Supplies McOrderNetworkSource with the sales point id for orders, read from the local
 * configuration instead of the network.
 */
package com.torvifen.mc.sources.network.mc

import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.toNullable
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.network.mc.api.McOrderApi
import com.torvifen.mc.sources.settings.ISettingsSource
import io.reactivex.Observable
import javax.inject.Inject

class McOrderNetworkSourceImpl @Inject constructor(
    order: McOrderApi,
    settings: ISettingsSource,
    private val configurationDao: ConfigurationDao
) : McOrderNetworkSource(order, settings) {

    /**
     * Each read builds a new stream that queries the database on the io scheduler. If no buying
     * sales point is stored, or it has no id, the result carries an empty Nullable instead of
     * failing.
     */
    override val idSalesPoint: Observable<McResult<Nullable<Long>>>
        get() = fromCallableResult(AppScheduler.io) { configurationDao.getBuyFromSalesPoint()?.salesPoint?.salesPointId.toNullable() }
}
