/*
 * A value an option can take, described by its default value, editable, free-text and deletion
 * flags, and a fixed position.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.OptionValueType

/**
 * allowedUoms lists the units of measure permitted and defaultUom names the preselected one; type
 * classifies the value with OptionValueType.
 */
data class OptionValue(
    val id: String? = null,
    val defaultValue: String? = null,
    val isEditable: Boolean? = null,
    val isFreetext: Boolean? = null,
    val fixedPosition: Int? = null,
    val allowedUoms: List<String>? = null,
    val defaultUom: String? = null,
    val isDeletable: Boolean? = null,
    val isDeleted: Boolean? = null,
    val description: String? = null,
    val type: OptionValueType? = null
)
