/*
 * Reports a TsPay order as paid through the order repository.
 */
package com.torvifen.mc.ui.tsPay

import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McOrderRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class TsPayViewModel @Inject constructor(private val orderRepository: McOrderRepository) : BaseViewModel() {

    /**
     * The prepayment type is always TSPAY here, and the caller supplies only the sales point,
     * order and transaction ids.
     */
    fun orderPayed(salesPointId: Long, orderId: String, transactionId: String): Observable<McResult<Unit>> =
        orderRepository.orderPayed(salesPointId, orderId, McPrepaymentType.TSPAY, transactionId)
}
