/*
 * The kinds of failure that the create-order flow can report.
 */
package com.torvifen.mc.ui.createOrder.viewState

enum class ErrorResult {
    PRODUCTS_NOT_AVAILABLE, SHOP_CLOSED, DELIVERY_TIME_NOT_AVAILABLE, GENERIC, MAX_CAPACITY_REACHED, PAYMENT_ERROR
}
