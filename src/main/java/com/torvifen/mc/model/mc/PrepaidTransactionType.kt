/*
 * Kinds of prepaid transaction; server constants map here by name via valueOf.
 */
package com.torvifen.mc.model.mc

enum class PrepaidTransactionType {
    RELOAD,
    SALE,
    CORRECTION,
    INITIAL_AMOUNT
}
