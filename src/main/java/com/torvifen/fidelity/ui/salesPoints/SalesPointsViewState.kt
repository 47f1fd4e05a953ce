/*
 * Snapshot the sales point list renders, with flags already merged with unsaved edits and the
 * distance preformatted.
 */
package com.torvifen.fidelity.ui.salesPoints

class SalesPointsViewState(val salesPoints: List<SalesPoint>) {

    data class SalesPoint(
        val salesPointId: Long,
        val buyFrom: Boolean,
        val imageUrl: String?,
        val name: String,
        val distance: String?,
        val address: String?,
        val notifiedFrom: Boolean
    )
}
