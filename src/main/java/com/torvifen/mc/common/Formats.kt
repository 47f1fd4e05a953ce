/*
 * Formats prices, quantities, percentages and dates in the device's default locale; prices fall
 * back to euro when no currency is given.
 */
package com.torvifen.mc.common

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

fun BigDecimal.toPriceString(currency: Currency? = null): String =
    NumberFormat.getCurrencyInstance().apply { this.currency = currency ?: Currency.getInstance("EUR") }.format(this)

/**
 * Rounds to three places, then drops trailing zeros: 1.23456 gives "1.235" and 2.5000 gives "2.5".
 */
fun BigDecimal.toQuantityString(): String = setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/**
 * 12.345 gives "12.35%", and 10.00 gives "10%".
 */
fun BigDecimal.toPercentageString(): String = "${setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()}%"

fun DateTime.displayShortDate(): String = DateTimeFormat.shortDate().print(this)

fun DateTime.displayShortTime(): String = DateTimeFormat.shortTime().print(this)

fun displayDeliveryDay(day: LocalDate): String = DateTimeFormat.fullDate().print(day)
