/*
 * One movement on a prepaid account, linked by account id, with time, kind and amount.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal
import org.joda.time.DateTime

data class PrepaidTransaction(
    val id: Long,
    val idFidelityPrepaidAccount: Long,
    val dateTime: DateTime,
    val type: PrepaidTransactionType,
    val amount: BigDecimal
)
