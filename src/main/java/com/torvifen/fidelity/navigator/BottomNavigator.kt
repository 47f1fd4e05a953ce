/*
 * Drives bottom navigation on the main screen. Each public method picks one bottom navigation item
 * and queues two actions for that tab's root fragment: a pop, then a navigate. The parent class
 * receives the MainFragment, the shared bottomNavMap, the bottom navigation view id and the main
 * nav host id.
 */
package com.torvifen.fidelity.navigator

import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.main.MainFragment
import com.torvifen.mc.common.navigation.ABottomNavigator
import com.torvifen.mc.common.navigation.QueueAction

class BottomNavigator(mainFragment: MainFragment) :
    ABottomNavigator(
        mainFragment,
        bottomNavMap,
        com.torvifen.fidelity.neapolitan.R.id.bottomNavigationView,
        R.id.mainFragmentNavHost
    ) {

    fun navigateToProducts() {
        // The pop for a fragment id is queued before the navigate to that same id. The cart and
        // orders methods follow the same order.
        processQueue(
            R.id.bottom_nav_item_products,
            listOf(
                QueueAction.pop(R.id.productsCategoriesFragment),
                QueueAction.navigate(R.id.productsCategoriesFragment)
            )
        )
    }

    fun navigateToCart() {
        processQueue(
            R.id.bottom_nav_item_cart,
            listOf(
                QueueAction.pop(R.id.cartFragment),
                QueueAction.navigate(R.id.cartFragment)
            )
        )
    }

    fun navigateToOrderList() {
        processQueue(
            R.id.bottom_nav_item_orders,
            listOf(
                QueueAction.pop(R.id.ordersFragment),
                QueueAction.navigate(R.id.ordersFragment)
            )
        )
    }

}
