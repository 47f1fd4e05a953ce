/*
 * Bounds a query for available working periods with a from and to Timestamp.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.commons.util.date.Timestamp

data class WorkingPeriodsAvailableFilter(
    val from: Timestamp? = null,
    val to: Timestamp? = null
)
