/*
 * Robolectric tests of the shop: most enter through loginButton or tryButton on the first screen,
 * then open categories and products, add them to the cart and change quantities or options. They
 * check prices and error texts taken from string resources. One test checks the navigator's
 * destination. Actions done on views outside a click, such as a swipe or an options row's remove
 * button, are followed by TestApp.settle before checking.
 */
package com.torvifen.mc.ui.products

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.mc.common.android.ISwipingViewHolder
import com.torvifen.mc.ui.orders.OrdersSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private lateinit var activity: Activity

    private lateinit var ui: OrdersSupport

    /**
     * login picks loginButton, else tryButton; every test but the last calls this first, since
     * activity and ui are lateinit.
     */
    private fun enterShop(login: Boolean) {
        activity = TestApp.launch()
        ui = OrdersSupport(activity)
        ui.enter(if (login) R.id.loginButton else R.id.tryButton)
    }

    /**
     * Opens a category and a product by shown name, then taps add to cart; whatever step follows
     * is left to the caller.
     */
    private fun addProduct(category: String, product: String) {
        ui.click(category)
        ui.click(product)
        ui.click(R.id.addToCartButton)
    }

    private fun openCart() = ui.click(R.id.bottom_nav_item_cart)

    @Test
    fun browseAddChangeAndDelete() {
        enterShop(login = false)
        ui.assertShown("Pizza", "Drinks", "Desserts")
        addProduct("Drinks", "Still water 50cl")
        ui.assertShown("Quantity")
        ui.click(R.id.button)
        openCart()
        ui.assertShown("Still water 50cl", "€1.00")
        ui.click(R.id.counterIncreaseButton)
        // One more unit: 2 × €1.00 gives €2.00.
        ui.assertShown("€2.00")
        ui.click("Still water 50cl")
        ui.click(activity.getString(R.string.detail_save))
        ui.assertShown("Still water 50cl", "€2.00")
        val recyclerView = ui.find<RecyclerView>(R.id.recyclerView)
        (recyclerView.findViewHolderForAdapterPosition(0) as ISwipingViewHolder).onSwipe(0)
        TestApp.settle()
        ui.assertShown(activity.getString(R.string.cart_go_to_products))
    }

    @Test
    fun searchAndPickSku() {
        enterShop(login = false)
        ui.click(activity.getString(R.string.products_search))
        ui.find<EditText>(R.id.searchEditText).setText("marg")
        ui.assertShown("€7.50")
        ui.click("Pizza Margherita")
        ui.click(R.id.addToCartButton)
        ui.assertShown("Margherita normal", "Margherita large")
        ui.click("Margherita large")
        ui.click(R.id.button)
        openCart()
        // The large SKU is €9.50 in the cart, not the €7.50 shown in search.
        ui.assertShown("Pizza Margherita", "€9.50")
    }

    @Test
    fun outOfStock() {
        enterShop(login = false)
        addProduct("Drinks", "Cola 33cl")
        ui.assertShown(activity.getString(R.string.detail_no_stock_message))
    }

    @Test
    fun buyWhileLoggedOut() {
        enterShop(login = false)
        addProduct("Drinks", "Still water 50cl")
        ui.click(R.id.button)
        openCart()
        ui.click(R.id.buyButton)
        ui.assertShown(activity.getString(R.string.cart_errors_login_message))
    }

    @Test
    fun buyBelowMinimumThenCreateOrder() {
        enterShop(login = true)
        addProduct("Drinks", "Still water 50cl")
        ui.click(R.id.button)
        openCart()
        ui.click(R.id.buyButton)
        ui.assertShown(activity.getString(R.string.cart_error_minimum_amount_message))
        ui.click(activity.getString(R.string.common_ok))
        // Four more units: 5 × €1.00 = €5.00, which must clear the minimum so that buying
        // navigates to createOrderFragment.
        repeat(4) { ui.click(R.id.counterIncreaseButton) }
        ui.click(R.id.buyButton)
        assertEquals(R.id.createOrderFragment, FiNavigator.mainCurrentDestination())
    }

    @Test
    fun removingOneExtraKeepsTheOther() {
        // Launches MainActivity directly instead of enterShop, so activity stays unset and only ui
        // may be used here.
        ui = OrdersSupport(OrdersSupport.launch().get())
        ui.click("Pizza")
        ui.click("Pizza Margherita")
        // Taps on the options field count once per 500 ms, and a user's taps are that far apart.
        listOf("Olives", "No basil").forEach { Thread.sleep(500); ui.click(R.id.optionsTextView); ui.click(it) }
        val list = ui.find<RecyclerView>(R.id.optionsRecyclerView)
        (0 until list.childCount).map(list::getChildAt).first { it.findViewById<TextView>(R.id.optionValueTextView).text == "No basil" }
            .findViewById<View>(R.id.removeOptionValueButton).performClick()
        TestApp.settle()
        ui.assertShown("Olives", "€8.50")
        assertFalse("No basil" in ui.texts())
    }
}
