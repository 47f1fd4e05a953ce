/*
 * Assembles everything the create-order flow needs. getCreateOrderSettings reads the buy-from
 * sales point and first variation type from the local database, joins the customer, asks the
 * network for order time slots, then maps every cart value into a CreateOrderSettings. refresh
 * restarts that whole chain through a shared subject. getTsPayTransaction runs the three steps
 * that open a TsPay payment in order: the stored API key, a token, then the transaction.
 */
package com.torvifen.mc.ui.createOrder

import com.google.android.gms.maps.model.LatLng
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.local.SalesPointCompleteDb
import com.torvifen.mc.model.mc.Cart
import com.torvifen.mc.model.mc.CreateOrder
import com.torvifen.mc.model.mc.CreateOrderSettings
import com.torvifen.mc.model.mc.DeliveryDay
import com.torvifen.mc.model.mc.McCustomer
import com.torvifen.mc.model.mc.McVariationType
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.mc.TsPayTransaction
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.repository.mc.McCustomerRepository
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.local.dao.VariationDao
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import com.torvifen.mc.sources.network.mc.McTsPayNetworkSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import javax.inject.Inject

class CreateOrderRepository @Inject constructor(
    private val configurationDao: ConfigurationDao,
    private val variationDao: VariationDao,
    private val cartRepository: McCartRepository,
    private val customerRepository: McCustomerRepository,
    private val orderNetworkSource: McOrderNetworkSource,
    private val tsPayNetworkSource: McTsPayNetworkSource
) {
    /**
     * Starts with a value, so the first subscriber to getCreateOrderSettings loads at once without
     * waiting for refresh.
     */
    private val refreshSubject = BehaviorSubject.createDefault(Unit)

    /**
     * The push runs inside fromCallableResult, whose stream CreateOrderViewModel.refresh
     * subscribes.
     */
    fun refresh(): Observable<McResult<Unit>> = fromCallableResult { refreshSubject.onNext(Unit) }

    /**
     * Settings of the sales point the customer buys from, with the customer, the cart and the
     * delivery slots; a new value follows each refresh and each cart change.
     */
    fun getCreateOrderSettings(): Observable<McResult<CreateOrderSettings>> = refreshSubject.switchMap {
        // switchMap drops the chain of the previous refresh, so sales point, customer, slots and
        // cart are read afresh and a stale chain stops emitting.
        successCombineLatest(
            fromCallableResult(AppScheduler.io) {
                // Only the first stored variation's type is used; with no variations it is null.
                // These database reads run on the io scheduler.
                configurationDao.getBuyFromSalesPoint().requiredField("buyFromSalesPoint") to variationDao.getVariations().firstOrNull()?.type
            },
            customerRepository.getCustomer()
        ) { (salesPoint, variationType), customer -> Triple(salesPoint, variationType, customer) }
            .successConcatMap { (salesPoint, variationType, customer) ->
                orderNetworkSource.getOrderTimeSlots(
                    salesPoint.salesPoint.requiredField("salesPoint").salesPointId,
                    salesPoint.salesPoint?.orderSettings?.minimumOrderProcessingTime
                ).successConcatMap { days ->
                    cartRepository.cartObservable.successMap { cart -> toSettings(salesPoint, variationType, customer, cart, days) }
                }
            }
    }

    /**
     * Each step feeds the next: the TsPay key stored for the buy-from sales point, a token for
     * that key, then a transaction for this order, amount and optional verified email.
     */
    fun getTsPayTransaction(orderId: String, amount: BigDecimal, customerVerifiedEmail: String?): Observable<McResult<TsPayTransaction>> =
        fromCallableResult(AppScheduler.io) { configurationDao.getBuyFromSalesPointTsPayApiKey(PaymentType.TSPAY).requiredField("tsPayApiKey") }
            .successConcatMap { tsPayNetworkSource.getTsPayToken(it) }
            .successConcatMap { token -> tsPayNetworkSource.getTsPayTransaction(token, customerVerifiedEmail, orderId, amount) }

    private fun toSettings(
        complete: SalesPointCompleteDb,
        variationType: McVariationType?,
        customer: McCustomer,
        cart: Cart,
        days: List<DeliveryDay>
    ): CreateOrderSettings {
        val salesPoint = complete.salesPoint.requiredField("salesPoint")
        val delivery = salesPoint.deliverySettings
        return CreateOrderSettings(
            pickUpEnabled = delivery?.pickUpEnabled ?: true,
            shippingEnabled = delivery?.shippingEnabled == true,
            otherEnabled = delivery?.otherEnabled == true,
            otherName = delivery?.otherName,
            otherInfo = delivery?.otherInfo,
            customerAddress = customer.address,
            maxShippingDistance = delivery?.shippingMaxDistance,
            deliveryTimeVisible = salesPoint.orderSettings?.orderTimeRequired == true,
            deliveryDays = days,
            paymentTypes = complete.paymentTypes.map { it.paymentType }.distinct(),
            customerPrepaidAccountAmount = customer.prepaidAccounts
                .firstOrNull { it.idFidelitySalesPoint == salesPoint.fidelitySalesPointId }?.amount,
            customerPhoneNumber = customer.phone,
            foreignShippingFee = delivery?.foreignShippingFee,
            nationalShippingFee = delivery?.nationalShippingFee,
            shippingFeeThreshold = delivery?.freeShippingThreshold,
            salesPointCountry = salesPoint.country,
            cartAmount = cart.items.fold(BigDecimal.ZERO) { sum, item -> sum + item.totalPrice },
            cartSize = cart.items.fold(BigDecimal.ZERO) { sum, item -> sum + item.quantity },
            variation = cart.variation,
            variationType = variationType,
            salesPointLatLng = salesPoint.location?.let { LatLng(it.latitude, it.longitude) },
            idSalesPoint = salesPoint.salesPointId,
            idFidelityIdentifier = customer.idAppCustomerDevice,
            customerVerifiedEmail = customer.verifiedEmail,
            items = cart.items.mapIndexed { index, item ->
                CreateOrder.Item.cartItem(
                    item.id, index + 1, item.itemId, item.skuId, item.categoryId, item.departmentId, item.taxId,
                    item.quantity, item.price, null,
                    item.options.map { CreateOrder.Item.OptionValue(it.optionValueId, it.price, it.percentagePrice) }
                )
            }
        )
    }
}
