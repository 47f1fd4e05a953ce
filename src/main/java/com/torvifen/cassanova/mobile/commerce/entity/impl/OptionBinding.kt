/*
 * Binds an Option to an item by idOption and idItem, with a BindingType, a position and a
 * description; option holds the resolved Option.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.BindingType

data class OptionBinding(
    val id: String? = null,
    val idOption: String? = null,
    val bindingType: BindingType? = null,
    val position: Int? = null,
    val description: String? = null,
    val option: Option? = null,
    val idItem: String? = null
)
