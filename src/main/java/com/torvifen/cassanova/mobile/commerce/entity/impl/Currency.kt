/*
 * A currency's id, code, name and number of decimal digits.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Currency(
    val id: Long? = null,
    val code: String? = null,
    val name: String? = null,
    val numberOfDecimals: Int? = null
)
