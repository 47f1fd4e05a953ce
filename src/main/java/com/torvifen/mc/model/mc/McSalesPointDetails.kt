/*
 * Holds a sales point's required name and address plus optional image, phone, email, coordinates
 * and limit flag.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal

class McSalesPointDetails(
    val name: String,
    val address: String,
    val imageUrl: String?,
    val phone: String?,
    val email: String?,
    val latitude: BigDecimal?,
    val longitude: BigDecimal?,
    val documentsLimitExceeded: Boolean?
)
