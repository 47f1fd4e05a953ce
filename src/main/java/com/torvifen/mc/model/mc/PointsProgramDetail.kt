/*
 * A points program with optional amount and validity dates and its prizes, each having a cost and
 * an optional extra cost.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal
import org.joda.time.DateTime

data class PointsProgramDetail(
    val id: Long,
    val name: String,
    val amount: BigDecimal?,
    val startDate: DateTime?,
    val endDate: DateTime?,
    val prizes: List<Prize>
) {
    data class Prize(
        val id: Long,
        val imageUrl: String?,
        val name: String,
        val description: String?,
        val cost: BigDecimal,
        val extraCost: BigDecimal?
    )
}
