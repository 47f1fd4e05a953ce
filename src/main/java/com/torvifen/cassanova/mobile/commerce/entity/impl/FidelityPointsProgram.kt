/*
 * A named points program with a BigDecimal amount, a start and end Timestamp, and the list of
 * FidelityPrize entries it offers.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.commons.util.date.Timestamp
import java.math.BigDecimal

data class FidelityPointsProgram(
    val id: Long? = null,
    val name: String? = null,
    val amount: BigDecimal? = null,
    val startDate: Timestamp? = null,
    val endDate: Timestamp? = null,
    val prizes: List<FidelityPrize>? = null
)
