/*
 * One page of records by index, with an end flag and an optional failure.
 */
package com.torvifen.mc.model.result

data class McQueryResult<T>(
    val pageIndex: Int,
    val records: List<T>,
    val completed: Boolean = false,
    val exception: Throwable? = null
)
