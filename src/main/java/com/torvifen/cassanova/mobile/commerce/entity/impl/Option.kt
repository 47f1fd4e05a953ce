/*
 * An option with a default value, its allowed values, editable, deletable and deleted flags, and a
 * description.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Option(
    val id: String? = null,
    val defaultValue: String? = null,
    val allowedValues: List<String>? = null,
    val isEditable: Boolean? = null,
    val isDeletable: Boolean? = null,
    val isDeleted: Boolean? = null,
    val description: String? = null
)
