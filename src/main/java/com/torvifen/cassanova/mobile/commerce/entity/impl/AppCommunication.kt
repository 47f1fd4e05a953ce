/*
 * Holds one in-app communication: its title, text, image, type, status and validity window, plus
 * the fidelity sales points and the promotion it refers to by id. Every property is nullable with
 * a null default, so Kotlin also generates a no-argument constructor.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.AppCommunicationStatus
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.CommunicationType
import com.torvifen.commons.util.date.Timestamp

data class AppCommunication(
    val id: Long? = null,
    val title: String? = null,
    val text: String? = null,
    val imageUrl: String? = null,
    val type: CommunicationType? = null,
    val status: AppCommunicationStatus? = null,
    val validFrom: Timestamp? = null,
    val validTo: Timestamp? = null,
    val fidelitySalesPointIds: List<Long>? = null,
    val idPromotion: Long? = null
)
