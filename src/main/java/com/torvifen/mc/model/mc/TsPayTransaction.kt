/*
 * URL and id of one TsPay transaction, both non-null.
 */
package com.torvifen.mc.model.mc

data class TsPayTransaction(
    val url: String,
    val transactionId: String
)
