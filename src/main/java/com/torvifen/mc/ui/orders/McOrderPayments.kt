/*
 * Both results come from an already placed order. For TsPay it creates a new transaction with the
 * customer's verified email. For Stripe it fetches the order's client secret and pairs it with the
 * configured publishable key. Each chain is subscribed on the io scheduler.
 */
package com.torvifen.mc.ui.orders

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McCustomerRepository
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import com.torvifen.mc.ui.createOrder.CreateOrderRepository
import com.torvifen.mc.ui.stripe.StripeFragmentArgs
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The payment screen arguments of a placed order, shared by the order list and the order detail.
 */
class McOrderPayments @Inject constructor(
    private val configurationDao: ConfigurationDao,
    private val orderNetworkSource: McOrderNetworkSource,
    private val customerRepository: McCustomerRepository,
    private val createOrderRepository: CreateOrderRepository
) {

    /**
     * take(1) uses only the customer known now, so a later customer change starts no second
     * transaction. The sales point id is checked only once the transaction has succeeded.
     */
    fun getTsPayTransaction(order: McOrder): Observable<McResult<McOrderTsPayFragmentArgs>> =
        customerRepository.getCustomer().take(1)
            .successConcatMap { createOrderRepository.getTsPayTransaction(order.id, order.amount, it.verifiedEmail) }
            .successMap { McOrderTsPayFragmentArgs(order.salesPoint?.id.requiredField("salesPointId"), order.id, it.url, it.transactionId) }
            .subscribeOn(AppScheduler.io)

    fun getStripeTransaction(order: McOrder): Observable<McResult<StripeFragmentArgs>> {
        // Checked eagerly when the method is called, before the stream is built, and not inside
        // it.
        val salesPointId = order.salesPoint?.id.requiredField("salesPointId")
        return orderNetworkSource.getStripeSecret(salesPointId, order.id)
            .successMap { secret ->
                val publishableKey = configurationDao.getBuyFromSalesPointStripePaymentType(PaymentType.STRIPE)?.stripeProfile?.publishableKey
                // The key is read inside successMap, on the io scheduler after the secret arrives.
                // requiredField rejects a configuration with no Stripe profile or key.
                StripeFragmentArgs(salesPointId, order.id, publishableKey.requiredField("stripePublishableKey"), order.amount, secret)
            }
            .subscribeOn(AppScheduler.io)
    }
}
