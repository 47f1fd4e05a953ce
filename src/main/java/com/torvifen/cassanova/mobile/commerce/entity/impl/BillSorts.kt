/*
 * Carries a nullable Long for each of number, amount and date; the type itself gives these values
 * no fixed meaning.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class BillSorts(
    val number: Long? = null,
    val amount: Long? = null,
    val date: Long? = null
)
