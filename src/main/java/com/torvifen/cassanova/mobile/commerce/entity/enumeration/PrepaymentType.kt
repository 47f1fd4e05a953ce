/*
 * Three prepayment types; each name also appears in ExternalOrdersPaymentType.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class PrepaymentType {
    TSPAY,
    CN_CREDIT,
    STRIPE
}
