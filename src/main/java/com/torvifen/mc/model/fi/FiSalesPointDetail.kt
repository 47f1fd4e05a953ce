/*
 * Plain holder for a sales point's two ids, name, address and optional image.
 */
package com.torvifen.mc.model.fi

class FiSalesPointDetail(
        val salesPointId: Long,
        val fidelitySalesPointId: Long,
        val name: String,
        val image: String?,
        val address: String
)
