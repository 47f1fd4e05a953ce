/*
 * Loads one order's detail from the network into a view-state subject, which reloads whenever
 * refreshSubject emits. getOrderDetails must be called first to give the order id. The other
 * actions read the cached order from viewState, so they end in a required-field error until a
 * detail has loaded. Payment arguments come from McOrderPayments and cart copying goes through
 * McCartRepository. A cancel reloads the detail afterwards.
 */
package com.torvifen.mc.ui.orderDetail

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.mc.McOrderDetail
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.repository.mc.McOrderRepository
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import com.torvifen.mc.ui.base.BaseViewModel
import com.torvifen.mc.ui.orders.McOrderPayments
import com.torvifen.mc.ui.orders.McOrderTsPayFragmentArgs
import com.torvifen.mc.ui.stripe.StripeFragmentArgs
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import unnamed.PageOrdersFunction

class McOrderDetailsViewModel @Inject constructor(
    private val orderNetworkSource: McOrderNetworkSource,
    private val orderRepository: McOrderRepository,
    private val cartRepository: McCartRepository,
    private val payments: McOrderPayments
) : BaseViewModel() {

    /**
     * Set by getOrderDetails before each refresh; the loader reads it again on every emission.
     */
    private var orderId = ""
    /**
     * Created with one value, so a load runs as soon as the view state is observed, and each
     * further onNext starts another.
     */
    private val refreshSubject = BehaviorSubject.createDefault(Unit)

    /**
     * The order with the status of a payment notice still waiting to reach the server.
     */
    private val viewStateSubject = ViewStateSubject {
        // switchMap drops a load still running when a new refresh arrives, so only the latest
        // request reaches the view state.
        refreshSubject.switchMap {
            // When the detail arrives, the pending-payment lookup for its order is made. A success
            // becomes a one-item list and a failure an empty list. That list goes to
            // PageOrdersFunction, whose result is applied to the order. All of this runs on the io
            // scheduler.
            orderNetworkSource.getOrderDetail(orderId).successConcatMap { detail ->
                orderRepository.getPendingOrderPayed(detail.order.id).map { pending ->
                    detail.copy(order = PageOrdersFunction(listOfNotNull(pending.successOrNull()))(detail.order)).toMcSuccess()
                }
            }.subscribeOn(AppScheduler.io)
        }
    }

    val viewState: McOrderDetail?
        get() = viewStateSubject.viewState

    /**
     * Each call loads the order again.
     */
    fun getOrderDetails(orderId: String): Observable<McViewStateResult<McOrderDetail>> {
        // The id has to be stored before onNext so the reload asks for this order.
        this.orderId = orderId
        refreshSubject.onNext(Unit)
        return viewStateSubject.getViewState()
    }

    /**
     * Triggers a reload and succeeds at once; the new detail arrives through the view-state
     * stream, not through this result.
     */
    fun refresh(): Observable<McResult<Unit>> = fromCallableResult { refreshSubject.onNext(Unit) }

    fun retryOrderPayed(orderId: String): Observable<McResult<Unit>> = orderRepository.retryOrderPayed(orderId)

    /**
     * Both payment lookups work on the loaded order and deliver their results on the main thread.
     */
    fun getStripeTransaction(): Observable<McResult<StripeFragmentArgs>> =
        order().successConcatMap { payments.getStripeTransaction(it) }.observeOn(AppScheduler.main)

    fun getTsPayTransaction(): Observable<McResult<McOrderTsPayFragmentArgs>> =
        order().successConcatMap { payments.getTsPayTransaction(it) }.observeOn(AppScheduler.main)

    /**
     * Puts the copyable rows in the cart; the first failure, if any, is the result.
     */
    fun copyOrderToCart(): Observable<McResult<Unit>> =
        Observable.fromIterable(viewState?.orderItems.orEmpty().mapNotNull { it.copyItem })
            .concatMap { cartRepository.upsertCartItem(it) }
            .filter { !it.success }
            .map { it.exception.requiredField("exception").toMcError<Unit>() }
            .first(Unit.toMcSuccess())
            .toObservable()

    /**
     * The loaded order supplies only the sales point id; the orderId argument is what gets
     * cancelled. A successful cancel then triggers a refresh, and the refresh's success is the
     * result. The call is subscribed on io.
     */
    fun cancelOrder(orderId: String): Observable<McResult<Unit>> =
        order().successConcatMap { orderNetworkSource.cancelOrder(it.salesPoint?.id.requiredField("salesPointId"), orderId) }
            .successConcatMap { refresh() }
            .subscribeOn(AppScheduler.io)

    /**
     * Gives a required-field error when no detail has loaded yet.
     */
    private fun order(): Observable<McResult<McOrder>> = fromCallableResult { viewState?.order.requiredField("order") }
}
