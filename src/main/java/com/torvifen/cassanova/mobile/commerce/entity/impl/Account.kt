/*
 * An account id and its Currency, both nullable and null by default; equality compares both.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Account(
    val id: Long? = null,
    val currency: Currency? = null
)
