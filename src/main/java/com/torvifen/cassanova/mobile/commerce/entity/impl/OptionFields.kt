/*
 * Mirrors Option with one nullable Boolean flag per property.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class OptionFields(
    val id: Boolean? = null,
    val defaultValue: Boolean? = null,
    val allowedValues: Boolean? = null,
    val isEditable: Boolean? = null,
    val isDeletable: Boolean? = null,
    val isDeleted: Boolean? = null,
    val description: Boolean? = null
)
