/*
 * Shows each points program as a row of name, date range and plain amount, and matches rows across
 * updates by id.
 */
package com.torvifen.fidelity.ui.pointsProgram.list

import com.torvifen.mc.common.displayShortDate
import com.torvifen.mc.model.mc.PointsProgram
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter

class PointsProgramsAdapter : RowAdapter<PointsProgram>({
    /**
     * A missing date is dropped, so a program with only a start date shows that date alone, with
     * no dash.
     */
    Row(it.name, listOfNotNull(it.startDate?.displayShortDate(), it.endDate?.displayShortDate()).joinToString(" – "), it.amount?.toPlainString())
}) {
    override fun areItemsTheSame(oldItem: PointsProgram, newItem: PointsProgram): Boolean = oldItem.id == newItem.id
}
