/*
 * Mirrors OptionValue with one Boolean per property, including allowedUoms, defaultUom and type.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class OptionValueFields(
    val id: Boolean? = null,
    val defaultValue: Boolean? = null,
    val isEditable: Boolean? = null,
    val isFreetext: Boolean? = null,
    val fixedPosition: Boolean? = null,
    val allowedUoms: Boolean? = null,
    val defaultUom: Boolean? = null,
    val isDeletable: Boolean? = null,
    val isDeleted: Boolean? = null,
    val description: Boolean? = null,
    val type: Boolean? = null
)
