/*
 * Mirrors Department with Boolean flags for id and description.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class DepartmentFields(
    val id: Boolean? = null,
    val description: Boolean? = null
)
