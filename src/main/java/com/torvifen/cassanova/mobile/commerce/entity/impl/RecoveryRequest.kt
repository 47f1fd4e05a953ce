/*
 * Carries only the email address a recovery is requested for.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class RecoveryRequest(
    val email: String? = null
)
