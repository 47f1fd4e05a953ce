/*
 * A prepaid balance held at one fidelity sales point, together with the transactions recorded
 * against it.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import java.math.BigDecimal

data class FidelityPrepaidAccount(
    val id: Long? = null,
    val amount: BigDecimal? = null,
    val idFidelitySalesPoint: Long? = null,
    val transactions: List<FidelityPrepaidTransaction>? = null
)
