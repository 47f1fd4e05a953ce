/*
 * A department identified by a string id, with a description.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class Department(
    val id: String? = null,
    val description: String? = null
)
