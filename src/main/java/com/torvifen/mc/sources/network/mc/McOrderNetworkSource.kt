/*
 * Builds mobile-commerce order requests, sends them through McOrderApi and turns the replies into
 * McResult streams. Order creation maps a CreateOrder into a Bill that carries an Order and its
 * BillItem rows, stamped with one captured "now". The order list and order detail queries first
 * read the abstract idSalesPoint stream, then request bills with nested field-selection objects
 * and map each bill to a model type. Time slots are requested for a window that ends 31 days ahead
 * and are regrouped by day. All three payment calls go through one private helper that converts
 * the prepayment type by name.
 */
package com.torvifen.mc.sources.network.mc

import arrow.core.Either
import arrow.core.Right
import com.github.debop.kodatimes.days
import com.github.debop.kodatimes.minutes
import com.google.gson.Gson
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.PrepaymentType
import com.torvifen.cassanova.mobile.commerce.entity.impl.AccountFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.Bill
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillItem
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillItemFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillItemOptionValue
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillItemOptionValueFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillSorts
import com.torvifen.cassanova.mobile.commerce.entity.impl.CurrencyFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelitySalesPointFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.ItemFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.ItemImageFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.MobileCommerceOrderFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.MobileCommerceOrderPayedRequest
import com.torvifen.cassanova.mobile.commerce.entity.impl.OptionValueFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.Order
import com.torvifen.cassanova.mobile.commerce.entity.impl.OrderFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.SalesPointFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.SkuFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.WorkingPeriodsAvailableFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.WorkingPeriodsAvailableResponse
import com.torvifen.commons.util.date.Datetime
import com.torvifen.commons.util.date.Timestamp
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.common.rxjava2.successPageMap
import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.mapping.toMcOrder
import com.torvifen.mc.model.mapping.toMcOrderDetail
import com.torvifen.mc.model.mapping.toModelDeliveryMode
import com.torvifen.mc.model.mapping.toModelVariationType
import com.torvifen.mc.model.mc.CreateOrder
import com.torvifen.mc.model.mc.CreateOrderErrors
import com.torvifen.mc.model.mc.CreateOrderResult
import com.torvifen.mc.model.mc.DeliveryDay
import com.torvifen.mc.model.mc.DeliveryTime
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.mc.McOrderDetail
import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.network.mc.api.McOrderApi
import com.torvifen.mc.sources.settings.ISettingsSource
import io.reactivex.Observable
import java.math.BigDecimal
import org.joda.time.DateTime
import unnamed.HttpErrorToMcResult
import unnamed.LeftOrderResultMapper

/**
 * Subclasses must supply idSalesPoint; every other member works only through the injected api,
 * except where it reads that stream.
 */
abstract class McOrderNetworkSource(
    order: McOrderApi,
    settings: ISettingsSource
) {

    /**
     * Both dependencies are exposed as public read-only properties, so subclasses and outside
     * callers reuse the same api and settings instances.
     */
    val orderApi: McOrderApi = order
    val settingsSource: ISettingsSource = settings

    /**
     * getOrders and getOrderDetail chain onto this stream with successConcatMap, so each emitted
     * value starts a request. A null value inside Nullable means the request is not limited to a
     * sales point.
     */
    abstract val idSalesPoint: Observable<McResult<Nullable<Long>>>

    // region orders
    fun cancelOrder(
        salesPointId: Long,
        idOrder: String
    ) = orderApi.cancelOrder(
        salesPointId,
        idOrder
    )

    // endregion

    // region create order
    fun createOrder(createOrder: CreateOrder): Observable<McResult<Either<CreateOrderResult, CreateOrderErrors>>> {
        // Captured once, so serverUsageDate and serverUsageTime on the bill describe the same
        // instant.
        val now = DateTime.now()
        return createOrder.run {
            // Cash on delivery turns table delivery off; every prepaid type uses the companion
            // default, which is true. The when is used as an expression with no else, so a new
            // PaymentType constant will not compile until it is handled here and in the next when.
            val deliverToTable = when (paymentType) {
                PaymentType.CN_CREDIT,
                PaymentType.TSPAY -> DELIVER_TO_TABLE_DEFAULT_VALUE
                PaymentType.CASH_ON_DELIVERY -> false
                PaymentType.STRIPE -> DELIVER_TO_TABLE_DEFAULT_VALUE
            }
            // Prepaid types map to the PrepaymentType of the same name. Cash on delivery sends no
            // prepayment at all.
            val createPrepayment = when (paymentType) {
                PaymentType.CN_CREDIT -> PrepaymentType.CN_CREDIT
                PaymentType.TSPAY -> PrepaymentType.TSPAY
                PaymentType.STRIPE -> PrepaymentType.STRIPE
                PaymentType.CASH_ON_DELIVERY -> null
            }

            // With no dueDate, both delivery date and time are null. With no destinationAddress,
            // all five address fields are null.
            val myOrder = Order(
                deliveryDate = dueDate?.let { Timestamp(it) },
                deliveryTime = dueDate?.let { Datetime(it.toLocalDateTime()) },
                deliveryType = toModelDeliveryMode(createOrder.deliveryMode),
                deliveryStreet = destinationAddress?.street,
                deliveryCountry = destinationAddress?.country,
                deliveryCity = destinationAddress?.city,
                deliveryPostcode = destinationAddress?.zipCode,
                deliveryRegion = destinationAddress?.district,
                note = transportNote,
                deliverToTable = deliverToTable,
                deliverToPhone = phoneNumber,
                destinationNote = otherDeliveryDestination,
                prepayment = createPrepayment
            )

            // One BillItem per cart item, in the cart's order. doDiscount is true only when both a
            // variation and its type are present. A null optionValues list stays null rather than
            // becoming empty.
            val billItems = items.map { item ->
                BillItem(
                    idItem = item.idItem,
                    idSku = item.idSku,
                    idCategory = item.idCategory,
                    idDepartment = item.idDepartment,
                    idTax = item.idTax,
                    rowNumber = item.rowNumber,
                    quantity = item.quantity,
                    price = item.price,
                    variation = item.variation,
                    variationType = item.variationType?.toModelVariationType(),
                    doDiscount = item.variation != null && item.variationType != null,
                    shippingCost = item.shippingCost,
                    note = item.note,
                    optionValues = item.optionValues?.map { optionValue ->
                        // a non-zero fixed price wins over a percentage price; with neither, the price is zero
                        val prices: Pair<BigDecimal?, BigDecimal?> = when {
                            (optionValue.price != null && optionValue.price.signum() != 0) -> Pair(optionValue.price, null)
                            (optionValue.percentagePrice != null) -> Pair(null, optionValue.percentagePrice)
                            else -> Pair(BigDecimal.ZERO, null)
                        }
                        // Examples of the choice above: a price of 2.50 with a percentage of 10
                        // gives (2.50, null). A price of 0.00 with a percentage of 10 gives (null,
                        // 10), because signum ignores scale. A price of 0 with no percentage gives
                        // (0, null).
                        BillItemOptionValue(optionValue.idOptionValue, prices.first, prices.second, null)
                    }
                )
            }
            // amount is sent as given by the caller, not summed from the item prices.
            val bill = Bill(
                amount = amount,
                serverUsageDate = Timestamp(now),
                serverUsageTime = Datetime(now.toLocalDateTime()),
                note = createOrder.note,
                items = billItems,
                order = myOrder
            )
            // The api result is folded so that one side goes through HttpErrorToMcResult and the
            // other through LeftOrderResultMapper as a success. Any error signalled by the stream
            // is replaced by a single McError item, so subscribers get a value instead of an
            // onError.
            return@run orderApi.createOrder(idSalesPoint, idFidelityIdentifier, bill).map { result ->
                result.fold(
                    HttpErrorToMcResult(this@McOrderNetworkSource),
                    { LeftOrderResultMapper(it).toMcSuccess() }
                )
            }.onErrorReturn(CreateOrderFallback::fallback)
        }
    }

    // Reads an error body as CreateOrderErrors through a JSON round trip; null when it can't be read
    internal fun toCreateOrderErrors(error: Any?): Either<CreateOrderResult, CreateOrderErrors>? = try {
        val gson = Gson()
        // The JSON round trip lets any error object, such as a generic map, be rebuilt as
        // CreateOrderErrors. A successful read is always wrapped as Right; this function never
        // produces a Left.
        Right(gson.fromJson(gson.toJson(error), CreateOrderErrors::class.java))
    } catch (e: Throwable) {
        null
    }

    /**
     * Held in a private object so it can be passed to onErrorReturn as a function reference.
     */
    private object CreateOrderFallback {
        fun fallback(throwable: Throwable): McResult<Either<CreateOrderResult, CreateOrderErrors>> =
            McException.WrappedException(throwable).toMcError()
    }
    // endregion

    // region get orders
    fun getOrders(page: Int?, size: Int?): Observable<McResult<Page<McOrder>>> = idSalesPoint.successConcatMap {
        // With no sales point, the filter itself is null rather than a filter with an empty list.
        val filter = it.value?.let { salesPointId ->
            MobileCommerceOrderFilter(null, listOf(salesPointId))
        }
        val sorts = BillSorts(null, null, -1L)
        // The field flags are positional, so a change in any constructor's parameter order
        // silently changes which fields are requested. The same applies to the other field objects
        // below.
        val orderFields = OrderFields(
            true, true, null, true, true, null, null, null, null, null, null, true, true, true, null, true
        )
        val skuFields = SkuFields(true, true, null, null, null, null, true)
        val optionValueFields = OptionValueFields(true, true, true, true, null, null, true)
        val billItemOptionValueFields = BillItemOptionValueFields(true, true, true, optionValueFields)
        val billItemFields = BillItemFields(
            null, true, null, null, null, true, true, true, true, true, true, true, null,
            billItemOptionValueFields, skuFields
        )
        val fidelitySalesPointFields = FidelitySalesPointFields(null, true, true)
        val currencyFields = CurrencyFields(true, true, true)
        val accountFields = AccountFields(true, currencyFields)
        val salesPointFields = SalesPointFields(true, null, accountFields, null, null, fidelitySalesPointFields)
        val billFields = BillFields(
            true, true, null, null, billItemFields, orderFields, null, salesPointFields, true, null, true
        )
        // Each bill record on the returned page is mapped with toMcOrder.
        orderApi.getOrders(page, size, filter, billFields, sorts).successPageMap { bill ->
            bill.toMcOrder()
        }
    }
    // endregion

    // region orders time slots availablity
    fun getOrderTimeSlots(idSalesPoint: Long,
                          minimumOrderProcessingTime: Int?): Observable<McResult<List<DeliveryDay>>> {
        // A null or negative processing time counts as zero; for example, -5 gives 0 and 45 gives
        // 45.
        val estimatedTimeInMinutes = Math.max(0, minimumOrderProcessingTime ?: 0)
        // The window starts now plus the processing time, in the default time zone. For example,
        // 10:00 plus 45 minutes gives 10:45.
        val dateTime = DateTime().plus(minutes(estimatedTimeInMinutes))
        val orderDuration = days(ORDER_AVAILABLITY_RANGE_IN_DAYS)
        // The end is the start moved forward 31 days and then set to 23:59:59 on that day. A start
        // of 10:45 on the 1st gives an end at 23:59:59 on the 1st plus 31 days.
        val dateTimeEnd = dateTime.plus(orderDuration)
            .withHourOfDay(23)
            .withMinuteOfHour(59)
            .withSecondOfMinute(59)

        return orderApi.getWorkingPeriods(
            idSalesPoint,
            WorkingPeriodsAvailableFilter(
                Timestamp(dateTime),
                Timestamp(dateTimeEnd)
            )
        ).successMap(WorkingPeriodsToDeliveryDays)
    }

    /**
     * A singleton function object, passed directly to successMap, that turns the working-period
     * response into delivery days.
     */
    private object WorkingPeriodsToDeliveryDays: (WorkingPeriodsAvailableResponse) -> List<DeliveryDay> {

        /**
         * A null slot list gives an empty result. groupBy keeps days in the order of their first
         * slot, and slots within a day keep the response order.
         */
        override fun invoke(result: WorkingPeriodsAvailableResponse) = result.slots
                ?.mapNotNull { slot ->
                    val timeSlotDatetime = slot.start?.dateTime ?: return@mapNotNull null
                    val totalCapacityAmount = slot.availableOrdersAmount
                    // A slot whose order capacity is zero, at any scale, is dropped; a null
                    // capacity keeps the slot.
                    if (totalCapacityAmount?.signum() == 0) return@mapNotNull null
                    val availableCapacityAmount = slot.availablePiecesOrderable
                    // Same rule for orderable pieces: zero drops the slot, null keeps it.
                    if (availableCapacityAmount?.signum() == 0) return@mapNotNull null
                    val availableDeliverableOrders = slot.availableDeliverableOrders
                    // A slot is marked unavailable only when deliverable orders is exactly zero.
                    // Unlike the two capacity fields above, a zero here keeps the slot and only
                    // flags it.
                    val isAvailable = availableDeliverableOrders == null ||
                            availableDeliverableOrders != 0
                    val deliveryTime = DeliveryTime(
                            timeSlotDatetime,
                            isAvailable,
                            totalCapacityAmount,
                            availableCapacityAmount
                    )
                    // The grouping key is the local date of the slot's start. Each slot first
                    // becomes its own one-time DeliveryDay, and those are merged below.
                    slot.start?.dateTime?.toLocalDate()?.let {
                        DeliveryDay(
                                day = it,
                                times = listOf(deliveryTime)
                        )
                    }
                }
                .orEmpty()
                .groupBy { it.day }
                .map { (day, it) ->
                    DeliveryDay(
                            day = day,
                            times = it.map { it.times }
                                    .flatten()
                    )
            }
    }
    // endregion

    // region get order info
    fun getOrderDetail(orderId: String): Observable<McResult<McOrderDetail>> = idSalesPoint.successConcatMap {
        // Asks for page 0 with size 1 and no sort, filtered by this order id and the current sales
        // point. If that page has no record, the result is an OrderNotFound error with the fixed
        // code -1.
        orderApi.getOrders(
            0,
            1,
            getOrderDetailFilter(it.value, orderId),
            getOrderDetailFields(),
            null
        ).successConcatMap { page ->
            Observable.just<McResult<McOrderDetail>>(
                page.records.firstOrNull()?.let { bill -> bill.toMcOrderDetail().toMcSuccess() }
                    ?: McException.OrderNotFound(-1).toMcError()
            )
        }
    }

    /**
     * A null sales point gives a null list, so the filter matches on the order id alone.
     */
    private fun getOrderDetailFilter(idSalesPoint: Long?, orderId: String): MobileCommerceOrderFilter {
        val idSalesPoints = idSalesPoint?.let { listOf(it) }
        return MobileCommerceOrderFilter(listOf(orderId), idSalesPoints)
    }

    /**
     * Unlike the list request in getOrders, this also asks for item data with images through
     * SkuFields. It uses a different set of bill item flags and sets the seventh BillFields flag
     * and the first FidelitySalesPointFields flag.
     */
    private fun getOrderDetailFields(): BillFields {
        val orderFields = OrderFields(
            true, true, null, true, true, null, null, null, null, null, null, true, true, true, null, true
        )
        val itemImageFields = ItemImageFields(true, true, true)
        val itemFields = ItemFields(
            true, null, null, null, true, null, null, null, null, null, null, itemImageFields
        )
        val skuFields = SkuFields(true, true, itemFields, null, null, null, true)
        val optionValueFields = OptionValueFields(true, true, true, true, null, null, true)
        val billItemOptionValueFields = BillItemOptionValueFields(true, true, true, optionValueFields)
        val billItemFields = BillItemFields(
            true, true, true, true, true, true, true, true, true, null, null, true, null,
            billItemOptionValueFields, skuFields
        )
        val fidelitySalesPointFields = FidelitySalesPointFields(true, true, true)
        val currencyFields = CurrencyFields(true, true, true)
        val accountFields = AccountFields(true, currencyFields)
        val salesPointFields = SalesPointFields(true, null, accountFields, null, null, fidelitySalesPointFields)
        return BillFields(
            true, true, null, null, billItemFields, orderFields, true, salesPointFields, true, null, true
        )
    }
    // endregion

    // tsPay
    fun orderPayedTsPay(salesPointId: Long, orderId: String, transactionId: String) = payOrder(
            salesPoint = salesPointId,
            idOrder = orderId,
            type = McPrepaymentType.TSPAY,
            tspayToken = transactionId
    )

    // tsPay
    fun orderPayedPending(pendingOrderPayed: PendingOrderPayedDb) = payOrder(
            salesPoint = pendingOrderPayed.salesPointId,
            idOrder = pendingOrderPayed.orderId,
            type = pendingOrderPayed.type,
            tspayToken = pendingOrderPayed.tsPayTransactionId
    )

    // stripe
    fun orderPayedStripe(salesPointId: Long, orderId: String) = payOrder(
            salesPoint = salesPointId,
            idOrder = orderId,
            type = McPrepaymentType.STRIPE,
            tspayToken = null
    )

    /**
     * The McPrepaymentType is converted by its toString text. If that text is not the name of a
     * PrepaymentType constant, valueOf throws IllegalArgumentException here, when the call is
     * made, before any Observable exists. Only the TSPAY path and pending payments pass a token;
     * Stripe passes null.
     */
    private fun payOrder(
            salesPoint: Long,
            idOrder: String,
            type: McPrepaymentType,
            tspayToken: String?
    ) = orderApi.payOrder(
            salesPoint,
            idOrder,
            MobileCommerceOrderPayedRequest(
                    PrepaymentType.valueOf(type.toString()),
                    tspayToken
            )
    )

    // stripe
    fun getStripeSecret(idSalesPoint: Long, idOrder: String) = orderApi.getStripeSecret(
            idSalesPoint,
            idOrder
    )

    /**
     * Constants shared by order creation and the time-slot window.
     */
    companion object {
        // Number of days the slot window reaches past its start before being moved to the end of
        // that day.
        private const val ORDER_AVAILABLITY_RANGE_IN_DAYS = 31
        // Table delivery flag used for every prepaid payment type in createOrder.
        private const val DELIVER_TO_TABLE_DEFAULT_VALUE = true
    }
}
