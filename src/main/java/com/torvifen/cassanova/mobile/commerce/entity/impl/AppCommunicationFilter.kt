/*
 * Filters communications by type and by a list of fidelity sales point ids; a null member sets no
 * condition.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.CommunicationType

data class AppCommunicationFilter(
    val type: CommunicationType? = null,
    val idFidelitySalesPoints: List<Long>? = null
)
