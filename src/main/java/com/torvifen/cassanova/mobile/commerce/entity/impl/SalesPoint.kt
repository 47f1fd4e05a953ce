/*
 * A sales point with name, address, image, its Account and the fidelity sales points attached to
 * it.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class SalesPoint(
    val id: Long? = null,
    val name: String? = null,
    val account: Account? = null,
    val address: String? = null,
    val imageUrl: String? = null,
    val fidelitySalesPoints: List<FidelitySalesPoint>? = null
)
