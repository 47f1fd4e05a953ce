/*
 * Tracks paid orders. A payment is first recorded locally as pending and then reported to the
 * server. The local row is deleted on success or marked FAILED, so that retryOrderPayed can send
 * it again. getOrders merges server pages with these local rows.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.mc.PendingOrderPayedStatus
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.local.dao.PendingOrderPayedDao
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.PageOrdersMapper

@Singleton
class McOrderRepository @Inject constructor(
    private val orderNetworkSource: McOrderNetworkSource,
    private val pendingOrderPayedDao: PendingOrderPayedDao
) {

    /**
     * The page is fetched once and then remapped with PageOrdersMapper each time the
     * pending-orders observable emits.
     */
    fun getOrders(offset: Int, size: Int): Observable<McResult<Page<McOrder>>> =
        orderNetworkSource.getOrders(offset, size).successConcatMap { page ->
            pendingOrderPayedDao.getPendingOrdersPayedObservable().map { PageOrdersMapper(page)(it).toMcSuccess() }
        }

    fun getPendingOrderPayed(orderId: String): Observable<McResult<PendingOrderPayedDb>> =
        fromCallableResult(AppScheduler.io) { pendingOrderPayedDao.getPendingOrderPayed(orderId).requiredField("pendingOrderPayed") }

    fun orderPayed(salesPointId: Long, orderId: String, type: McPrepaymentType, tsPayTransactionId: String?): Observable<McResult<Unit>> =
        fromCallableResult(AppScheduler.io) {
            // Deleting first keeps at most one pending row per order. The row is inserted with id
            // 0 and then copied with the id returned by insert, so later updates address the
            // stored row.
            pendingOrderPayedDao.delete(orderId)
            val pending = PendingOrderPayedDb(0, PendingOrderPayedStatus.PENDING, salesPointId, orderId, type, tsPayTransactionId, System.currentTimeMillis())
            pending.copy(id = pendingOrderPayedDao.insert(pending))
        }.successConcatMap { notifyPayed(it) }

    /**
     * Nothing is recorded locally for Stripe payments.
     */
    fun orderPayedStripe(salesPointId: Long, orderId: String): Observable<McResult<Unit>> =
        orderNetworkSource.orderPayedStripe(salesPointId, orderId).subscribeOn(AppScheduler.io)

    fun retryOrderPayed(orderId: String): Observable<McResult<Unit>> = getPendingOrderPayed(orderId).successConcatMap { notifyPayed(it) }

    /**
     * Uses concatMap rather than successConcatMap, so a failed report also reaches the database
     * step. The network result is emitted again after the delete or the FAILED update.
     */
    private fun notifyPayed(pending: PendingOrderPayedDb): Observable<McResult<Unit>> =
        orderNetworkSource.orderPayedPending(pending).concatMap { result ->
            fromCallableResult(AppScheduler.io) {
                if (result.success) pendingOrderPayedDao.delete(pending.orderId)
                else pendingOrderPayedDao.update(pending.copy(status = PendingOrderPayedStatus.FAILED))
            }.map { result }
        }
}
