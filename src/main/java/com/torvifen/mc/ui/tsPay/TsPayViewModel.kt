package com.torvifen.mc.ui.tsPay

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class TsPayViewModel @Inject constructor(private val orderNetworkSource: McOrderNetworkSource) : BaseViewModel() {

    fun orderPayed(salesPointId: Long, orderId: String, transactionId: String): Observable<McResult<Unit>> =
        orderNetworkSource.orderPayedTsPay(salesPointId, orderId, transactionId)
}
