/*
 * Mirrors SkuOptionValue; optionValueBinding nests OptionValueBindingFields, and the other
 * properties are Boolean flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class SkuOptionValueFields(
    val id: Boolean? = null,
    val idSku: Boolean? = null,
    val optionValueBinding: OptionValueBindingFields? = null,
    val idOptionValueBinding: Boolean? = null,
    val position: Boolean? = null
)
