/*
 * Five kinds of fidelity points transaction, including cancelling a prize redeem.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class FidelityPointsTransactionType {
    ACHIEVEMENT,
    PRIZE_REDEEM,
    PRIZE_REDEEM_CANCELED,
    CORRECTION,
    INITIAL_AMOUNT
}
