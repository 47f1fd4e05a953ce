/*
 * Forwards the Stripe screen's two backend calls to repositories and adds no state or threading of
 * its own.
 */
package com.torvifen.mc.ui.stripe

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McCustomerRepository
import com.torvifen.mc.repository.mc.McOrderRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import javax.inject.Inject

class StripeViewModel @Inject constructor(
    private val customerRepository: McCustomerRepository,
    private val orderRepository: McOrderRepository
) : BaseViewModel() {

    /**
     * The response body is passed through unparsed.
     */
    fun createStripeEphemeralKey(apiVersion: String): Observable<ResponseBody> =
        customerRepository.createStripeEphemeralKey(apiVersion)

    /**
     * This uses the Stripe-specific repository call, which takes no transaction id, unlike the
     * TsPay path.
     */
    fun orderPayed(salesPointId: Long, orderId: String): Observable<McResult<Unit>> =
        orderRepository.orderPayedStripe(salesPointId, orderId)
}
