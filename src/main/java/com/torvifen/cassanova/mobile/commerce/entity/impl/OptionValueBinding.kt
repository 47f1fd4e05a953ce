/*
 * Attaches an OptionValue to an item or a category, with its own prices, a position and a default
 * flag.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class OptionValueBinding(
    val id: String? = null,
    val idOption: String? = null,
    val idOptionValue: String? = null,
    val optionValue: OptionValue? = null,
    val idItem: String? = null,
    val idCategory: String? = null,
    val prices: List<Price>? = null,
    val position: Int? = null,
    val isDefault: Boolean? = null
)
