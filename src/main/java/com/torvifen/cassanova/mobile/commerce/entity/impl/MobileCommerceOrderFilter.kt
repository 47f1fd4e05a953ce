/*
 * Selects orders by order ids and by sales point ids; both lists are optional.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class MobileCommerceOrderFilter(
    val ids: List<String>? = null,
    val idSalesPoints: List<Long>? = null
)
