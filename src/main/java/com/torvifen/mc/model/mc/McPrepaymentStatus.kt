/*
 * Enumerates the five states a prepayment can be in.
 */
package com.torvifen.mc.model.mc

enum class McPrepaymentStatus {
    WAITING, FAILED, PAYED, REFUNDED, AUTHORIZED
}
