/*
 * Enumerates three prepayment types, and the same names appear in McExternalOrdersPaymentType.
 */
package com.torvifen.mc.model.mc

enum class McPrepaymentType {
    TSPAY, CN_CREDIT, STRIPE
}
