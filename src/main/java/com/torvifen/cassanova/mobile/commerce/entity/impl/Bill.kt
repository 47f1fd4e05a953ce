/*
 * A bill with its items, optional order, note and sales point, its amount, and the ids of its
 * sales point and customer. Date and time are split between a Timestamp and a Datetime, and each
 * of those types carries its own JSON adapter.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.commons.util.date.Datetime
import com.torvifen.commons.util.date.Timestamp
import java.math.BigDecimal

data class Bill(
    val id: String? = null,
    val number: Long? = null,
    val serverUsageDate: Timestamp? = null,
    val serverUsageTime: Datetime? = null,
    val items: List<BillItem>? = null,
    val order: Order? = null,
    val note: String? = null,
    val salesPoint: SalesPoint? = null,
    val amount: BigDecimal? = null,
    val idSalesPoint: Long? = null,
    val idCustomer: String? = null
)
