/*
 * Fifteen error codes for external orders, covering missing or invalid order data, payment,
 * minimum amount, product, option binding, price, stock, shipping fee and capacity.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class ExternalOrdersErrorCode {
    MISSING_ORDER_INFO,
    EMPTY_ORDER,
    INVALID_DUE_DATE,
    MISSING_DUE_DATE,
    INVALID_DELIVERY_MODE,
    MISSING_DESTINATION,
    WRONG_PAYMENT,
    MINIMUM_AMOUNT_REQUIRED,
    PRODUCT_NOT_AVAILABLE,
    PRODUCT_CHANGED,
    OPTION_VALUE_BINDING_CHANGED,
    PRICE_CHANGED,
    STOCK_NOT_AVAILABLE,
    WRONG_SHIPPING_FEE,
    MAXIMUM_CAPACITY_REACHED
}
