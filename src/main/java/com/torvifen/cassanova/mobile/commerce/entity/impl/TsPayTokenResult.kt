/*
 * Property names use snake case, so they match an access_token, token_type and expires_in payload
 * without renaming.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class TsPayTokenResult(
    val access_token: String? = null,
    val token_type: String? = null,
    val expires_in: Long? = null
)
