/*
 * One movement on a prepaid account. It links back to its account by id, is classified by
 * FidelityPrepaidTransactionType, and carries a BigDecimal amount and a Timestamp.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.FidelityPrepaidTransactionType
import com.torvifen.commons.util.date.Timestamp
import java.math.BigDecimal

data class FidelityPrepaidTransaction(
    val id: Long? = null,
    val idFidelityPrepaidAccount: Long? = null,
    val fidelityPrepaidTransactionType: FidelityPrepaidTransactionType? = null,
    val amount: BigDecimal? = null,
    val date: Timestamp? = null
)
