/*
 * Mirrors OptionBinding; option nests OptionFields and the rest are Boolean flags.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class OptionBindingFields(
    val id: Boolean? = null,
    val idOption: Boolean? = null,
    val bindingType: Boolean? = null,
    val position: Boolean? = null,
    val description: Boolean? = null,
    val option: OptionFields? = null,
    val idItem: Boolean? = null
)
