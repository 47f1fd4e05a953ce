/*
 * Immutable snapshot of one prepaid balance at a sales point, with a summary of its latest
 * transaction and the full transaction list.
 */
package com.torvifen.mc.model.fi

import com.torvifen.mc.model.mc.PrepaidTransaction
import com.torvifen.mc.model.mc.PrepaidTransactionType

import java.math.BigDecimal

import org.joda.time.DateTime

/**
 * BigDecimal keeps money values exact, and the data class gives value equality and copy().
 */
data class FiPrepaidAccount(
        val id: Long,
        val salesPointName: String,
        val salesPointAddress: String,
        val amount: BigDecimal,
        val lastTransactionType: PrepaidTransactionType,
        val lastTransactionDate: DateTime,
        val lastTransactionAmount: BigDecimal,
        val transactions: List<PrepaidTransaction>
)
