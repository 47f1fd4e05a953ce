/*
 * Enumerates the four payment types an external order can use.
 */
package com.torvifen.mc.model.mc

enum class McExternalOrdersPaymentType {
    CN_CREDIT,
    TSPAY,
    CASH_ON_DELIVERY,
    STRIPE
}
