/*
 * Serves the paged orders list to the fragment. A QuerySubject loads pages from the order
 * repository by offset and page size, and the view state switches on the login flag through
 * OrdersRecordsSwitch. Payment arguments are built only from an order already in the loaded
 * records. onCleared releases the query subject.
 */
package com.torvifen.mc.ui.orders

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.QuerySubject
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.repository.mc.McOrderRepository
import com.torvifen.mc.ui.base.BaseViewModel
import com.torvifen.mc.ui.stripe.StripeFragmentArgs
import io.reactivex.Observable
import javax.inject.Inject
import unnamed.OrdersRecordsSwitch

class McOrdersViewModel @Inject constructor(
    private val orderRepository: McOrderRepository,
    private val cartRepository: McCartRepository,
    private val payments: McOrderPayments
) : BaseViewModel() {

    /**
     * The third lambda argument is ignored, so pages depend only on offset and size.
     */
    val orders = QuerySubject<McOrder, Unit> { offset, pageSize, _ -> orderRepository.getOrders(offset, pageSize) }

    /**
     * The orders are listed only for a logged customer; otherwise the state has no orders.
     */
    fun getViewState(): Observable<McResult<McOrdersViewState>> =
        cartRepository.isLogged.map { it.successOrNull() == true }.switchMap(OrdersRecordsSwitch(this))

    fun nextPage(): Observable<Unit> = orders.nextPage()

    fun refresh(): Observable<Unit> = orders.refresh()

    /**
     * After a successful retry the list reloads, and each refresh emission is wrapped in McResult.
     */
    fun retryOrderPayed(orderId: String): Observable<McResult<Unit>> =
        orderRepository.retryOrderPayed(orderId).successConcatMap { refresh().map { McResult(it) } }

    fun getTsPayTransaction(orderId: String): Observable<McResult<McOrderTsPayFragmentArgs>> =
        order(orderId).successConcatMap { payments.getTsPayTransaction(it) }

    fun getStripeTransaction(orderId: String): Observable<McResult<StripeFragmentArgs>> =
        order(orderId).successConcatMap { payments.getStripeTransaction(it) }

    /**
     * take(1) reads the current records once. An id that is not among them gives a required-field
     * error, and no fetch is made.
     */
    private fun order(orderId: String): Observable<McResult<McOrder>> =
        orders.records().take(1).concatMap { query -> fromCallableResult { query.records.firstOrNull { it.id == orderId }.requiredField("order") } }

    /**
     * The query subject is released before the base cleanup.
     */
    override fun onCleared() {
        orders.onCleared()
        super.onCleared()
    }
}
