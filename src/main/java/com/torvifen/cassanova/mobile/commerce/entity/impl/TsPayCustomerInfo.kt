/*
 * Customer email and a card description.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class TsPayCustomerInfo(
    val email: String? = null,
    val cardDescription: String? = null
)
