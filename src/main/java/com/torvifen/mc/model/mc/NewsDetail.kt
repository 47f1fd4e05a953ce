/*
 * Describes one communication in full, with an optional validity window, an optional discount QR
 * code, and fidelity sales point ids and details.
 */
package com.torvifen.mc.model.mc

import com.torvifen.mc.model.fi.FiSalesPointDetail
import org.joda.time.DateTime

/**
 * As a data class, it gets value-based equals, hashCode, copy and component functions.
 */
data class NewsDetail(
    val communicationId: Long,
    val title: String,
    val text: String,
    val image: String?,
    val validFrom: DateTime?,
    val validTo: DateTime?,
    val discountQrCode: DiscountQrCode?,
    val fidelitySalesPointIds: List<Long>,
    val salesPoints: List<FiSalesPointDetail>
)
