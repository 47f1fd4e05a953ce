/*
 * Flags for an account's properties: a Boolean for id and a nested CurrencyFields for currency.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class AccountFields(
    val id: Boolean? = null,
    val currency: CurrencyFields? = null
)
