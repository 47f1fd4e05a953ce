/*
 * Mirrors OptionValueBinding; optionValue and prices nest their Fields types, and the other
 * properties are Boolean flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class OptionValueBindingFields(
    val id: Boolean? = null,
    val idOption: Boolean? = null,
    val idOptionValue: Boolean? = null,
    val optionValue: OptionValueFields? = null,
    val idItem: Boolean? = null,
    val idCategory: Boolean? = null,
    val prices: PriceFields? = null,
    val position: Boolean? = null,
    val isDefault: Boolean? = null
)
