/*
 * Four kinds of fidelity prepaid transaction: RELOAD, SALE, CORRECTION or INITIAL_AMOUNT.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class FidelityPrepaidTransactionType {
    RELOAD,
    SALE,
    CORRECTION,
    INITIAL_AMOUNT
}
