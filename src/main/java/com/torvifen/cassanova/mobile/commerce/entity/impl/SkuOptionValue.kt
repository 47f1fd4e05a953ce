/*
 * Links a sku to one OptionValueBinding, either resolved or by id, with a position.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class SkuOptionValue(
    val id: String? = null,
    val idSku: String? = null,
    val optionValueBinding: OptionValueBinding? = null,
    val idOptionValueBinding: String? = null,
    val position: Int? = null
)
