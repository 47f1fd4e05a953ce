/*
 * Holds the whole order-creation screen as one immutable value, and derives from it the display
 * strings, the money totals and the validation result. fromOrderSettings builds the first state
 * from the settings. Each user action goes through a select, set or update method that returns a
 * copy and then calls updateInsufficientCredit, so payment amounts and credit-based selection
 * follow the new total. When settings are reloaded, combine carries the user's earlier choices
 * into the freshly built state, keeping only those still offered. validate reports the first unmet
 * requirement, and toCreateOrder builds the request, adding variation and shipping-fee items.
 */
package com.torvifen.mc.ui.createOrder.viewState

import android.location.Location
import arrow.core.extensions.list.functorFilter.filter
import com.google.android.gms.maps.model.LatLng
import com.torvifen.mc.common.displayShortTime
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.toPercentageString
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.mc.CreateOrder
import com.torvifen.mc.model.mc.CreateOrderSettings
import com.torvifen.mc.model.mc.DeliveryDay
import com.torvifen.mc.model.mc.DeliveryTime
import com.torvifen.mc.model.mc.McDeliveryMode
import com.torvifen.mc.model.mc.McVariationType
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.singleton.getString
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Every derived val below is computed once, when an instance is built, from the constructor
 * properties. Each copy therefore recomputes totals, filtered delivery days and display strings.
 * deliveryDaysComplete holds the unfiltered days, and deliveryDays holds those left after
 * filtering against the current selection and total.
 */
data class CreateOrderViewState(
    val creatingOrder: Boolean,
    val selectingDeliveryTime: Boolean,
    val deliveryTypes: List<DeliveryType>,
    val deliveryTypeError: Boolean,
    val address: Address?,
    val addressError: Boolean,
    val maxShippingDistance: Int?,
    val otherDeliveryDestination: String?,
    val otherDeliveryDestinationError: Boolean,
    val otherDeliveryName: String,
    val otherDeliveryInfo: String?,
    val deliveryTimeVisible: Boolean,
    val deliveryDaysComplete: List<DeliveryDay>,
    val selectedDeliveryDay: LocalDate?,
    val deliveryDayError: Boolean,
    val selectedDeliveryTime: DeliveryTime?,
    val deliveryTimeError: Boolean,
    val paymentTypes: List<CreateOrderPaymentType>,
    val paymentTypeError: Boolean,
    val phoneNumber: String?,
    val note: String?,
    val foreignShippingFee: BigDecimal?,
    val nationalShippingFee: BigDecimal?,
    val shippingFeeThreshold: BigDecimal?,
    val salesPointCountry: String,

    val cartAmount: BigDecimal,
    val cartSize: BigDecimal,

    val variation: BigDecimal?,
    val variationType: McVariationType?,

    val salesPointLatLng: LatLng?,

    val items: List<CreateOrder.Item>,

    val customerVerifiedEmail: String?,

    val idSalesPoint: Long,
    val idFidelityIdentifier: Long,

    val errorResult: ErrorResult?,
    val successResult: SuccessResult?
) {

    val variationVisible: Boolean =
        variation != null

    val displayVariation: String? =
        variation?.toPercentageString()

    /**
     * variation is a percentage discount applied to the cart amount. For example, a cartAmount of
     * 50 with variation 10 gives 50 * (1 - 0.1) = 45, and a variation of -10 gives 55. Dividing by
     * 100 always ends, so the plain divide call cannot hit a non-terminating result.
     */
    val subTotal: BigDecimal =
        cartAmount
            .let { if (variation != null) it * (BigDecimal.ONE - variation.divide(BigDecimal(100))) else it }

    val displaySubTotal: String =
        subTotal.toPriceString()

    /**
     * The first matching case wins, so reaching the threshold makes shipping free whatever the
     * address country.
     */
    val shippingFee: BigDecimal =
        when {
            // The threshold is compared with the discounted subTotal, not the raw cart amount.
            // With a threshold of 30 and a subTotal of 45, the fee is 0. A threshold that is null,
            // zero or negative never grants free shipping.
            shippingFeeThreshold != null && shippingFeeThreshold > BigDecimal.ZERO && subTotal >= shippingFeeThreshold -> BigDecimal.ZERO
            // The foreign fee applies only when the address has a country that differs from
            // salesPointCountry. A missing address or country falls through to the national fee,
            // and a missing fee counts as zero.
            address?.country?.takeIf { it != salesPointCountry } != null -> foreignShippingFee ?: BigDecimal.ZERO
            else -> nationalShippingFee ?: BigDecimal.ZERO
        }

    /**
     * The fee counts only while DELIVERY is the selected type. Both the displayed fee and the
     * total depend on this flag.
     */
    val shippingFeeEnabled: Boolean =
        deliveryTypes.any { it.selected && it.type == McDeliveryMode.DELIVERY }

    val displayShippingFee: String =
        if (shippingFeeEnabled) shippingFee.toPriceString() else "-"

    /**
     * For example, a subTotal of 45 with a fee of 5 and DELIVERY selected gives 50. With PICKUP
     * selected it stays 45, even though shippingFee may be non-zero.
     */
    val total: BigDecimal =
        subTotal
            .let { if (shippingFeeEnabled) it + shippingFee else it }


    val displayTotal: String =
        total.toPriceString()

    val selectedDeliveryType: DeliveryType? =
        deliveryTypes.firstOrNull { it.selected }

    val displayDelivery: String? =
        selectedDeliveryType?.displayType

    /**
     * When there is only one delivery type, fromOrderSettings has already selected it.
     */
    val moreThanOneDeliveryType: Boolean =
        deliveryTypes.size > 1

    val displayDeliveryTypeError: String? =
        deliveryTypeError.toDisplayError()

    /**
     * Visibility depends on DELIVERY being offered at all, not on it being selected. The shipping
     * fee and subtotal rows share this flag, and addressEnabled tracks the selection.
     */
    val addressVisible: Boolean =
        deliveryTypes.any { it.type == McDeliveryMode.DELIVERY }

    val shippingFeeVisible: Boolean =
        addressVisible

    val subTotalVisible: Boolean =
        addressVisible

    val addressEnabled: Boolean =
        deliveryTypes.any { it.type == McDeliveryMode.DELIVERY && it.selected }

    /**
     * The address stays in state and is still sent as destinationAddress even when hidden here.
     */
    val displayAddress: String? =
        if (addressEnabled) address?.display else null

    /**
     * An address error is shown only while DELIVERY is selected, even if addressError stays set.
     */
    val displayAddressError: String? =
        (addressEnabled && addressError).toDisplayError()

    val otherDestinationVisible: Boolean =
        deliveryTypes.any { it.type == McDeliveryMode.OTHER }

    val otherDestinationEnabled: Boolean =
        deliveryTypes.any { it.type == McDeliveryMode.OTHER && it.selected }

    /**
     * Hidden destinations stay in state and are sent as otherDeliveryDestination; combine clears them only when OTHER
     * is not offered.
     */
    val displayOtherDestination: String? =
        if (otherDestinationEnabled) otherDeliveryDestination else null

    /**
     * Like the address error, this one is shown only while OTHER is selected.
     */
    val displayOtherDestinationError: String? =
        (otherDestinationEnabled && otherDeliveryDestinationError).toDisplayError()

    /**
     * Each slot must pass three filters. When DELIVERY is selected, the slot must allow shipping.
     * Its availableAmount must cover the total, and its availableQuantity must cover cartSize,
     * with a null limit meaning no limit. Days left with no slots are dropped. For example, a slot
     * with availableAmount 40 disappears when the total is 50. Because the total includes the
     * shipping fee, switching to DELIVERY can remove slots.
     */
    val deliveryDays: List<DeliveryDay> =
        deliveryDaysComplete
            .map {
                it.copy(
                    times = it.times
                        .filter { deliveryTime -> if (selectedDeliveryType?.type == McDeliveryMode.DELIVERY) deliveryTime.availableForShipping else true }
                        .filter { deliveryTime -> deliveryTime.availableAmount?.let { elem -> elem >= total } ?: true }
                        .filter { deliveryTime -> deliveryTime.availableQuantity?.let { elem -> elem >= cartSize } ?: true }
                )
            }
            .filter { it.times.isNotEmpty() }

    /**
     * The lookup uses the filtered days, so a selected day that has since been filtered out shows
     * as null.
     */
    val displayDeliveryDay: String? =
        deliveryDays.firstOrNull { it.day == selectedDeliveryDay }?.display

    val displayDeliveryDayError: String? =
        deliveryDayError.toDisplayError()

    /**
     * This is null when no day is selected or when the selected day no longer passes the filters.
     */
    val deliveryTimes: List<DeliveryTime>? =
        deliveryDays.find { it.day == selectedDeliveryDay }?.times

    val displayDeliveryTime: String? =
        selectedDeliveryTime?.time?.displayShortTime()

    val displayDeliveryTimeError: String? =
        deliveryTimeError.toDisplayError()

    val moreThanOnePaymentType: Boolean =
        paymentTypes.size > 1

    val displayPaymentType: String? =
        paymentTypes.firstOrNull { it.selected }?.display

    val displayPaymentTypeError: String? =
        paymentTypeError.toDisplayError()

    /**
     * Only the type equal to the argument ends up selected. A type that is not offered leaves none
     * selected. The chosen time is kept unless switching to DELIVERY with a slot that cannot ship.
     * The selected day is never cleared here.
     */
    fun selectDeliveryType(type: McDeliveryMode): CreateOrderViewState {
        val deliveryTypes = deliveryTypes
            .map { it.copy(selected = it.type == type) }
        return copy(
            deliveryTypes = deliveryTypes,
            deliveryTypeError = false,
            selectedDeliveryTime = selectedDeliveryTime
                ?.takeUnless { type == McDeliveryMode.DELIVERY && !it.availableForShipping }
        )
            .updateInsufficientCredit()
    }

    /**
     * Days that are not in the filtered list are ignored, and the same state is returned. Inside
     * copy, selectedDeliveryDay still reads the old value, so the chosen time survives only when
     * the same day is picked again.
     */
    fun selectDeliveryDay(day: LocalDate): CreateOrderViewState =
        if (deliveryDays.any { it.day == day }) {
            copy(
                selectedDeliveryDay = day,
                deliveryDayError = false,
                selectedDeliveryTime = selectedDeliveryTime
                    ?.takeIf { selectedDeliveryDay == day },
                deliveryTimeError = false
            )
                .updateInsufficientCredit()
        } else { this }

    /**
     * A time can be picked only within the currently selected filtered day. With no day selected,
     * or a time not offered that day, the state is returned unchanged.
     */
    fun selectDeliveryTime(time: DateTime): CreateOrderViewState =
        deliveryDays
            .firstOrNull { it.day == selectedDeliveryDay }
            ?.times
            ?.firstOrNull { it.time == time }
            ?.let {
                copy(
                    deliveryDayError = false,
                    selectedDeliveryTime = it,
                    deliveryTimeError = false
                )
                    .updateInsufficientCredit()
            }
            ?: this

    /**
     * The chosen type is selected and all others are cleared. updateInsufficientCredit may then
     * deselect a chosen CN_CREDIT straight away, for example when 20 of credit faces a total of
     * 50.
     */
    fun selectPaymentType(paymentType: PaymentType): CreateOrderViewState =
        copy(
            paymentTypes = paymentTypes.map { it.copy(selected = it.paymentType == paymentType) },
            paymentTypeError = false
        )
            .updateInsufficientCredit()

    /**
     * This call does not reset otherDeliveryDestinationError. That flag changes only through the
     * constructor or copy, as combine does.
     */
    fun setOtherDestination(otherDestination: String?): CreateOrderViewState =
        copy(otherDeliveryDestination = otherDestination)
            .updateInsufficientCredit()

    /**
     * The request amount is the derived total. Extra items are numbered from the current list size
     * plus one. A non-zero variation that has a type adds a variation item first, then a shipping
     * item may follow. For example, 3 cart items give the variation item index 4 and the shipping
     * item index 5. requiredField is applied to the delivery mode, payment type and phone number.
     */
    fun toCreateOrder(): CreateOrder =
        CreateOrder(
            idSalesPoint = idSalesPoint,
            idFidelityIdentifier = idFidelityIdentifier,
            amount = total,
            dueDate = selectedDeliveryTime?.time,
            deliveryMode = deliveryTypes.firstOrNull { it.selected }?.type.requiredField("deliveryMode"),
            destinationAddress = address,
            note = note,
            transportNote = null,
            paymentType = paymentTypes.firstOrNull { it.selected }?.paymentType.requiredField("paymentType"),
            items = items
                .let { if (variation != null && variation.signum() != 0 && variationType != null) it + CreateOrder.Item.variationSubTotalItem(variation, variationType, it.size + 1) else it },
            customerVerifiedEmail = customerVerifiedEmail,
            phoneNumber = phoneNumber.requiredField("phoneNumber"),
            otherDeliveryDestination = otherDeliveryDestination
        )
            .let {
                // This is the same condition as shippingFeeEnabled, together with a non-zero fee.
                // A fee that is zero, or hidden because the type is not DELIVERY, adds no item.
                if (shippingFee.signum() != 0 && deliveryTypes.any { it.selected && it.type == McDeliveryMode.DELIVERY })
                    it.copy(
                        items = it.items + CreateOrder.Item.shippingFeeItem(
                            shippingFee,
                            it.items.size + 1
                        )
                    )
                else it
            }

    fun updateAddress(address: Address): CreateOrderViewState =
        copy(address = address)
            .updateInsufficientCredit()

    /**
     * Every payment type gets the current total as its amount. The selection can only be cleared
     * here, never set. A selected CN_CREDIT stays selected only when its credit is unknown or at
     * least the total, so 30 of credit against a total of 35 drops it. Call this after any change
     * that can move the total.
     */
    fun updateInsufficientCredit(): CreateOrderViewState =
        copy(
            paymentTypes = paymentTypes
                .map {
                    it.copy(
                        amount = total,
                        selected = it.selected && (it.paymentType != PaymentType.CN_CREDIT || it.creditAvailable == null || it.creditAvailable >= total)
                    )
                }
        )

    /**
     * The checks run in a fixed order and return the first failure. Null means the state can be
     * submitted.
     */
    fun validate(): Validation? {
        if (deliveryTypes.none { it.selected } || deliveryTypeError)
            return Validation.DELIVERY_TYPE
        if (deliveryTypes.any { it.selected && it.type == McDeliveryMode.DELIVERY }) {
            if (address == null)
                return Validation.ADDRESS
            // The distance check runs only when a non-zero maximum and the sales point coordinates
            // are both known. An address without coordinates then fails as ADDRESS.
            if (maxShippingDistance != null && maxShippingDistance != 0 && salesPointLatLng != null) {
                val latLng = address.latLng ?: return Validation.ADDRESS
                val result = FloatArray(1)
                // Location.distanceBetween writes the distance in metres into result[0]. For
                // example, a maximum of 10 allows 10000 m, so 12500 m fails.
                Location.distanceBetween(salesPointLatLng.latitude, salesPointLatLng.longitude, latLng.latitude, latLng.longitude, result)
                // maxShippingDistance is in kilometres, the computed distance in metres
                if (result[0] > maxShippingDistance * 1000)
                    return Validation.ADDRESS_NOT_DELIVERABLE
            }
        }
        return when {
            deliveryTypes.any { it.selected && it.type == McDeliveryMode.OTHER} && otherDeliveryDestination.isNullOrBlank() -> Validation.OTHER_DESTINATION
            // Here && binds tighter than ||, so a set deliveryDayError fails even when the
            // delivery time is not visible. The next line treats deliveryTimeError the same way.
            deliveryTimeVisible && selectedDeliveryDay == null || deliveryDayError -> Validation.DELIVERY_DAY
            deliveryTimeVisible && selectedDeliveryTime == null || deliveryTimeError -> Validation.DELIVERY_TIME
            paymentTypes.none { it.selected } || paymentTypeError -> Validation.PAYMENT_TYPE
            phoneNumber == null -> Validation.PHONE_NUMBER
            // A total of zero or less blocks only non-cash payments. With CASH_ON_DELIVERY
            // selected, such a total passes.
            total <= BigDecimal.ZERO && paymentTypes.any { it.paymentType != PaymentType.CASH_ON_DELIVERY && it.selected } -> Validation.MIN_ORDER_AMOUNT
            else -> null
        }
    }

    companion object {

        /**
         * source is the state newly built from settings, and viewState holds the user's earlier
         * choices. The earlier delivery type is kept only if source still offers it. Otherwise
         * source's own selection stands, which is the single-option preselection.
         */
        fun combine(source: CreateOrderViewState, viewState: CreateOrderViewState): CreateOrderViewState {
            val selectedDeliveryType = viewState.deliveryTypes
                .firstOrNull { it.selected && source.deliveryTypes.any { candidate -> candidate.type == it.type } }
                ?.type
            val deliveryTypes = source.deliveryTypes
                .map { it.copy(selected = selectedDeliveryType?.let { type -> it.type == type } ?: it.selected) }
            val selectedDeliveryTypeFinal = deliveryTypes
                .firstOrNull { it.selected }
            // Any typed destination is dropped when OTHER is no longer offered.
            val otherDeliveryDestination = deliveryTypes.any { it.type == McDeliveryMode.OTHER }
                .let { if (it) viewState.otherDeliveryDestination else null }
            // An address chosen by the user takes precedence over the customer address from the
            // settings.
            val address = viewState.address ?: source.address
            // These are source's filtered days, so they were computed with source's own delivery
            // selection and total.
            val deliveryDays = source.deliveryDays
            // A pending day error clears the day. Otherwise the earlier day is kept only if it is
            // still among these days.
            val selectedDeliveryDay = if (viewState.deliveryDayError) null else deliveryDays.firstOrNull { it.day == viewState.selectedDeliveryDay }?.day
            // The earlier time must equal a slot of the kept day by data-class equality. When the
            // final type is DELIVERY, that slot must also allow shipping.
            val selectedDeliveryTime = if (viewState.deliveryTimeError) null else deliveryDays.firstOrNull { it.day == selectedDeliveryDay }?.times?.firstOrNull { it == viewState.selectedDeliveryTime && (selectedDeliveryTypeFinal?.type != McDeliveryMode.DELIVERY || it.availableForShipping) }
            val selectedPaymentType = viewState.paymentTypes
                .firstOrNull { it.selected }
            val paymentTypes = source.paymentTypes
                .map { it.copy(selected = it.paymentType == selectedPaymentType?.paymentType || source.paymentTypes.size == 1) }
            // Delivery type and payment errors are kept only when there is more than one option to
            // pick from. The note is taken from viewState even when it is null. Both results are
            // cleared.
            return source.copy(
                creatingOrder = false,
                selectingDeliveryTime = false,
                deliveryTypes = deliveryTypes,
                deliveryTypeError = deliveryTypes.size > 1 && viewState.deliveryTypeError,
                otherDeliveryDestination = otherDeliveryDestination,
                address = address,
                otherDeliveryDestinationError = viewState.otherDeliveryDestinationError,
                addressError = viewState.addressError,

                deliveryDaysComplete = deliveryDays,
                selectedDeliveryDay = selectedDeliveryDay,
                deliveryDayError = viewState.deliveryDayError,

                selectedDeliveryTime = selectedDeliveryTime,
                deliveryTimeError = viewState.deliveryTimeError,

                paymentTypes = paymentTypes,
                paymentTypeError = paymentTypes.size > 1 && viewState.paymentTypeError,

                phoneNumber = viewState.phoneNumber ?: source.phoneNumber,

                note = viewState.note,

                errorResult = null,
                successResult = null
            )
                .updateInsufficientCredit()
        }

        /**
         * Delivery types are listed as PICKUP, DELIVERY and OTHER, keeping only those enabled, and
         * a lone option is preselected.
         */
        fun fromOrderSettings(settings: CreateOrderSettings): CreateOrderViewState {
            val otherName = settings.otherName ?: getString(R.string.order_delivery_type_other)
            val deliveryTypes = listOfNotNull(
                DeliveryType(
                    McDeliveryMode.PICKUP,
                    getString(R.string.order_delivery_type_pick_up),
                    false
                )
                    .takeIf { settings.pickUpEnabled },
                DeliveryType(
                    McDeliveryMode.DELIVERY,
                    getString(R.string.order_delivery_type_shipping),
                    false
                )
                    .takeIf { settings.shippingEnabled },
                DeliveryType(McDeliveryMode.OTHER, otherName, false)
                    .takeIf { settings.otherEnabled }
            )
                .let { list -> list
                    .map { it.copy(selected = list.size == 1)}
                }

            val paymentTypes = settings.paymentTypes
                .map {
                    // When only one of STRIPE and TSPAY is offered, it gets the generic card
                    // label, and when both are offered each keeps its own label. CN_CREDIT
                    // receives the prepaid amount, or zero when that is missing. The amount of 0
                    // is only a starting value, because updateInsufficientCredit fills in the
                    // total.
                    CreateOrderPaymentType(
                        paymentType = it,
                        display = if (it == PaymentType.STRIPE && !settings.paymentTypes.contains(PaymentType.TSPAY)) getString(R.string.order_payment_type_card) else if (it == PaymentType.TSPAY && !settings.paymentTypes.contains(PaymentType.STRIPE)) getString(R.string.order_payment_type_card) else it.display,
                        creditAvailable = if (it == PaymentType.CN_CREDIT) settings.customerPrepaidAccountAmount ?: BigDecimal.ZERO else null,
                        amount = BigDecimal.ZERO,
                        selected = settings.paymentTypes.size == 1
                    )
                }

            // A shipping threshold of zero or less is stored as null. The final
            // updateInsufficientCredit call sets payment amounts to the initial total and may drop
            // a preselected CN_CREDIT.
            return CreateOrderViewState(
                creatingOrder = false,
                selectingDeliveryTime = false,
                deliveryTypes = deliveryTypes,
                deliveryTypeError = false,
                address = settings.customerAddress,
                addressError = false,
                otherDeliveryDestination = null,
                otherDeliveryDestinationError = false,
                otherDeliveryName = otherName,
                otherDeliveryInfo = settings.otherInfo,
                maxShippingDistance = settings.maxShippingDistance,
                deliveryTimeVisible = settings.deliveryTimeVisible,
                deliveryDaysComplete = settings.deliveryDays,
                selectedDeliveryDay = null,
                deliveryDayError = false,
                selectedDeliveryTime = null,
                deliveryTimeError = false,
                paymentTypes = paymentTypes,
                paymentTypeError = false,
                idSalesPoint = settings.idSalesPoint,
                idFidelityIdentifier = settings.idFidelityIdentifier,
                phoneNumber = settings.customerPhoneNumber,
                note = null,
                foreignShippingFee = settings.foreignShippingFee,
                nationalShippingFee = settings.nationalShippingFee,
                shippingFeeThreshold = settings.shippingFeeThreshold?.takeIf { it > BigDecimal.ZERO },
                salesPointCountry = settings.salesPointCountry,
                cartAmount = settings.cartAmount,
                cartSize = settings.cartSize,
                variation = settings.variation,
                variationType = settings.variationType,
                items = settings.items,
                customerVerifiedEmail = settings.customerVerifiedEmail,
                salesPointLatLng = settings.salesPointLatLng,
                errorResult = null,
                successResult = null
            )
                .updateInsufficientCredit()
        }
    }
}
