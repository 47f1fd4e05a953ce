/*
 * Declares screen navigation as one interface, so callers can pass AndroidX NavDirections, raw
 * destination ids, or call named screen methods, and the implementing class decides the routing.
 */
package com.torvifen.mc.navigator

import androidx.navigation.NavDirections

interface INavigator {
    /**
     * The result is nullable, so callers must handle having no current destination id.
     */
    fun mainCurrentDestination(): Int?
    fun navigate(direction: NavDirections)
    fun navigate(destination: Int)

    fun navigateToMain()
    fun navigateToLogin()
    fun navigateToNewsDetail(communicationId: Long)
    fun navigateToOrderList()
    fun navigateToOrderDetail(orderId: String)
    fun navigateToCreateOrder()
    fun navigateToCart()
    fun navigateToSalesPoints()
    fun navigateToMpSalesPoint()
    fun navigateToProducts()
    fun navigateToPrepaidAccounts()
}
