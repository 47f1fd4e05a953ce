/*
 * Mirrors SalesPoint; account uses AccountFields and fidelitySalesPoints uses
 * FidelitySalesPointFields.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

data class SalesPointFields(
    val id: Boolean? = null,
    val name: Boolean? = null,
    val account: AccountFields? = null,
    val address: Boolean? = null,
    val imageUrl: Boolean? = null,
    val fidelitySalesPoints: FidelitySalesPointFields? = null
)
