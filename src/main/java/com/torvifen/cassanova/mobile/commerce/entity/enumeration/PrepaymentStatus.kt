/*
 * Five prepayment states: WAITING, FAILED, PAYED, REFUNDED or AUTHORIZED.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class PrepaymentStatus {
    WAITING,
    FAILED,
    PAYED,
    REFUNDED,
    AUTHORIZED
}
