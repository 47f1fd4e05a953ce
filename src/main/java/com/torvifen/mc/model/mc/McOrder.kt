/*
 * Models one customer order for display: it holds the raw order data and derives from it the
 * button visibility flags, localized labels, formatted amount and status colour that a UI can bind
 * to directly. The visibility flags, sales point name and currency are computed once when the
 * object is built, while the display properties are getters that look up resource strings on every
 * read. All lookups go through the shared getString helper, so resources must be reachable when
 * those getters run.
 */
package com.torvifen.mc.model.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.SalesPoint
import com.torvifen.mc.common.displayShortDate
import com.torvifen.mc.common.displayShortTime
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.core.R
import com.torvifen.mc.singleton.getString

import java.math.BigDecimal
import java.util.Currency

import org.joda.time.DateTime

/**
 * Only the constructor parameters take part in equals, hashCode and copy; copy still rebuilds the
 * derived flags because it runs the constructor again.
 */
data class McOrder(
    val id: String,
    val number: Long,
    val status: McExternalWorkflowStatus,
    val deliveryMode: McDeliveryMode,
    val deliveryTime: DateTime?,
    val amount: BigDecimal,
    val paymentType: McExternalOrdersPaymentType,
    val paymentStatus: McPrepaymentStatus?,
    val internalPaymentStatus: PendingOrderPayedStatus?,
    val rejectionReason: String?,
    val salesPoint: SalesPoint?,
    val salesPointVisible: Boolean,
    val note: String?,
) {
    /**
     * Cancelling is offered only for an order still in the REQUESTED state.
     */
    val cancelButtonVisible = status == McExternalWorkflowStatus.REQUESTED
    /**
     * Paying is offered for TSPAY or STRIPE orders that are REQUESTED with the prepayment WAITING
     * and no internal payment record yet; for example, a STRIPE order that is REQUESTED, WAITING
     * and has a null internalPaymentStatus shows Pay.
     */
    val payButtonVisible = (
        paymentType == McExternalOrdersPaymentType.TSPAY ||
            paymentType == McExternalOrdersPaymentType.STRIPE
        ) &&
        paymentStatus == McPrepaymentStatus.WAITING &&
        status == McExternalWorkflowStatus.REQUESTED &&
        internalPaymentStatus == null

    /**
     * Same conditions as payButtonVisible except that internalPaymentStatus must be set, so the
     * two flags can never both be true.
     */
    val retryButtonVisible = (
        paymentType == McExternalOrdersPaymentType.TSPAY ||
            paymentType == McExternalOrdersPaymentType.STRIPE
        ) &&
        paymentStatus == McPrepaymentStatus.WAITING &&
        status == McExternalWorkflowStatus.REQUESTED &&
        internalPaymentStatus != null

    /**
     * Requires both a reason and the REJECTED status, so a reason kept on an order in any other
     * state stays hidden.
     */
    val rejectionReasonVisible = rejectionReason != null && status == McExternalWorkflowStatus.REJECTED
    /**
     * Null when the sales point, its list or the first entry's name is null, or the list is empty.
     */
    val salesPointName = salesPoint?.fidelitySalesPoints?.firstOrNull()?.name
    /**
     * Null when any link in the chain is null; a code that Currency.getInstance does not recognise
     * throws IllegalArgumentException while the order is being built.
     */
    val currency = salesPoint?.account?.currency?.code?.let { Currency.getInstance(it) }

    /**
     * Formats with the currency resolved at construction, which may be null.
     */
    val displayAmount get() = amount.toPriceString(currency)

    val displayAmountBigDecimal get() = amount

    val stripePayment get() = paymentType == McExternalOrdersPaymentType.STRIPE

    // Date and time separated by a space; empty when no delivery time is set
    val displayDeliveryTime get() = "${deliveryTime?.displayShortDate()?.let { "$it " } ?: ""}${deliveryTime?.displayShortTime() ?: ""}"

    /**
     * The when has no else branch, so adding a McDeliveryMode value stops compilation until it
     * gets a string here.
     */
    val displayDeliveryType
        get() = getString(
            when (deliveryMode) {
                McDeliveryMode.PICKUP -> R.string.order_delivery_type_pick_up
                McDeliveryMode.DELIVERY -> R.string.order_delivery_type_shipping
                McDeliveryMode.OTHER -> R.string.order_delivery_type_other
            }
        )

    /**
     * The number is passed as its plain decimal text, so 42 fills the format argument as "42".
     */
    val displayNumber get() = getString(R.string.order_list_order_no, number.toString())

    /**
     * A missing prepayment status gives an empty string rather than a resource lookup.
     */
    val displayPaymentStatus
        get() = when (paymentStatus) {
            McPrepaymentStatus.WAITING -> getString(R.string.order_payment_status_waiting)
            McPrepaymentStatus.FAILED -> getString(R.string.order_payment_status_failed)
            McPrepaymentStatus.PAYED -> getString(R.string.order_payment_status_payed)
            McPrepaymentStatus.REFUNDED -> getString(R.string.order_payment_status_refunded)
            McPrepaymentStatus.AUTHORIZED -> getString(R.string.order_payment_status_authorized)
            null -> ""
        }

    /**
     * Exhaustive over McExternalOrdersPaymentType, so every payment type needs its own short
     * label.
     */
    val displayPaymentType
        get() =
            getString(
                when (paymentType) {
                    McExternalOrdersPaymentType.CN_CREDIT -> R.string.order_payment_short_type_prepaid
                    McExternalOrdersPaymentType.TSPAY -> R.string.order_payment_short_type_ts_pay
                    McExternalOrdersPaymentType.CASH_ON_DELIVERY -> R.string.order_payment_short_type_cash_on_delivery
                    McExternalOrdersPaymentType.STRIPE -> R.string.order_payment_short_type_stripe
                }
            )

    /**
     * Exhaustive like displayDeliveryType; each workflow status maps to exactly one string.
     */
    val displayStatus
        get() =
            getString(
                when (status) {
                    McExternalWorkflowStatus.REQUESTED -> R.string.order_status_requested
                    McExternalWorkflowStatus.REJECTED -> R.string.order_status_rejected
                    McExternalWorkflowStatus.CANCELED -> R.string.order_status_canceled
                    McExternalWorkflowStatus.ACCEPTED -> R.string.order_status_accepted
                    McExternalWorkflowStatus.PROCESSING -> R.string.order_status_processing
                    McExternalWorkflowStatus.READY -> R.string.order_status_ready
                    McExternalWorkflowStatus.SHIPPING -> R.string.order_status_shipping
                    McExternalWorkflowStatus.SHIPPED -> R.string.order_status_shipped
                    McExternalWorkflowStatus.DELIVERING -> R.string.order_status_delivering
                    McExternalWorkflowStatus.COMPLETED -> R.string.order_status_completed
                }
            )

    /**
     * Returns a colour resource id that the caller still has to resolve, not a colour value.
     */
    val displayStatusColor
        get() =
            when (status) {
                McExternalWorkflowStatus.REQUESTED -> R.color.order_status_requested
                McExternalWorkflowStatus.REJECTED -> R.color.order_status_rejected
                McExternalWorkflowStatus.CANCELED -> R.color.order_status_canceled
                McExternalWorkflowStatus.ACCEPTED -> R.color.order_status_accepted
                McExternalWorkflowStatus.PROCESSING -> R.color.order_status_processing
                McExternalWorkflowStatus.READY -> R.color.order_status_ready
                McExternalWorkflowStatus.SHIPPING -> R.color.order_status_shipping
                McExternalWorkflowStatus.SHIPPED -> R.color.order_status_shipped
                McExternalWorkflowStatus.DELIVERING -> R.color.order_status_delivering
                McExternalWorkflowStatus.COMPLETED -> R.color.order_status_completed
            }

    /**
     * True when only internalPaymentStatus is set, and in that case displayPaymentStatus is still
     * empty.
     */
    val paymentStatusVisible get() = paymentStatus != null || internalPaymentStatus != null
}
