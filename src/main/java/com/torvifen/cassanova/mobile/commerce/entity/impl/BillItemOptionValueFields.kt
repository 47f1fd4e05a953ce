/*
 * Mirrors BillItemOptionValue; optionValue nests OptionValueFields while the rest are Boolean
 * flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class BillItemOptionValueFields(
    val idOptionValue: Boolean? = null,
    val price: Boolean? = null,
    val percentagePrice: Boolean? = null,
    val optionValue: OptionValueFields? = null
)
