/*
 * Mirrors Bill property by property: scalar properties become Boolean flags, while items, order
 * and salesPoint take their own nested Fields types.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class BillFields(
    val id: Boolean? = null,
    val number: Boolean? = null,
    val serverUsageDate: Boolean? = null,
    val serverUsageTime: Boolean? = null,
    val items: BillItemFields? = null,
    val order: OrderFields? = null,
    val note: Boolean? = null,
    val salesPoint: SalesPointFields? = null,
    val amount: Boolean? = null,
    val idSalesPoint: Boolean? = null,
    val idCustomer: Boolean? = null
)
