/*
 * Four payment types for external orders: the three PrepaymentType names plus CASH_ON_DELIVERY.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class ExternalOrdersPaymentType {
    CN_CREDIT,
    TSPAY,
    CASH_ON_DELIVERY,
    STRIPE
}
