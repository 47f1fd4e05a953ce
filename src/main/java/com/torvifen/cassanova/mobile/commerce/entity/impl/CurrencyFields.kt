/*
 * Mirrors Currency with one nullable Boolean flag per property.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class CurrencyFields(
    val id: Boolean? = null,
    val code: Boolean? = null,
    val name: Boolean? = null,
    val numberOfDecimals: Boolean? = null
)
