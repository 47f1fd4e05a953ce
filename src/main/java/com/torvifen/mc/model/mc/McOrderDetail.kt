/*
 * Bundles an order with its display rows and decides whether a copy button appears. Rows are built
 * only through three McOrderItem factories, each filling a different subset of the nullable
 * fields, so a reader tells a row's kind by which fields are non-null.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal
import java.util.Currency

data class McOrderDetail(
    val order: McOrder,
    val orderItems: List<McOrderItem>,
    val copyEnabled: Boolean
) {
    /**
     * True only when copying is enabled, neither the pay nor the retry button is visible, and the
     * order is CANCELED or REJECTED. For example, a REJECTED order that still shows retry gets no
     * copy button.
     */
    val copyButtonVisible = copyEnabled && !order.payButtonVisible && !order.retryButtonVisible &&
            (order.status == McExternalWorkflowStatus.CANCELED ||
                    order.status == McExternalWorkflowStatus.REJECTED)

    /**
     * The private constructor forces creation through the companion factories, which keeps the
     * field combinations consistent.
     */
    class McOrderItem private constructor(
        val rowNumber: Int,
        val description: String,
        val optionsDisplay: String?,
        val quantity: BigDecimal?,
        val price: BigDecimal?,
        val copyItem: McUpsertCartItem?,
        val shippingCost: BigDecimal?,
        val variation: BigDecimal?,
        val currency: Currency?,
    ) {
        companion object {
            /**
             * Product row: quantity and price are required, while shippingCost and variation stay
             * null.
             */
            fun item(
                rowNumber: Int,
                description: String,
                optionsDisplay: String?,
                quantity: BigDecimal,
                price: BigDecimal,
                copyItem: McUpsertCartItem?,
                currency: Currency?,
            ) = McOrderItem(
                rowNumber = rowNumber,
                description = description,
                optionsDisplay = optionsDisplay,
                quantity = quantity,
                price = price,
                copyItem = copyItem,
                shippingCost = null,
                variation = null,
                currency = currency
            )

            /**
             * Shipping row: only shippingCost is set, and currency and copyItem stay null.
             */
            fun shipping(
                rowNumber: Int,
                description: String,
                shippingCost: BigDecimal
            ) = McOrderItem(
                rowNumber = rowNumber,
                description = description,
                optionsDisplay = null,
                quantity = null,
                price = null,
                copyItem = null,
                shippingCost = shippingCost,
                variation = null,
                currency = null
            )

            /**
             * Variation row: only the variation amount is set, with no currency or copy item.
             */
            fun variation(
                rowNumber: Int,
                description: String,
                variation: BigDecimal
            ) = McOrderItem(
                rowNumber = rowNumber,
                description = description,
                optionsDisplay = null,
                quantity = null,
                price = null,
                copyItem = null,
                shippingCost = null,
                variation = variation,
                currency = null
            )
        }
    }
}
