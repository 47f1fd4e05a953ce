/*
 * Drives the sales point screens through MainActivity. start launches and enters the app and picks
 * a sales point to buy from, unless the test passes null and makes the choice itself. card waits
 * for a sales point's card on the visible screen, found by its exact name, and notifying reaches
 * that card's notification checkbox. Most tests change the choice through the Other tab, then
 * follow its effect in products and the cart.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.ui.orders.OrdersSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sales points chosen on first start and from Other, and the shop that follows the saved choice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SalesPointsTest {

    private lateinit var activity: MainActivity
    private lateinit var ui: OrdersSupport

    /**
     * By default this signs up with Centro Shop; with null the app stays on the sales point
     * screen, as the refusal test shows.
     */
    private fun start(button: Int = R.id.signUpButton, salesPoint: String? = "Centro Shop") {
        activity = TestApp.launch()
        ui = OrdersSupport(activity)
        ui.enter(button, salesPoint)
    }

    private fun card(name: String): View = OrdersSupport.await {
        // isShown drops cards on screens that are hidden behind the current one, so only the
        // visible list is matched.
        OrdersSupport.all(activity.window.decorView).first { it.id == R.id.cardView && it.isShown && OrdersSupport.all(it).any { t -> t is TextView && t.text == name } }
    }

    private fun notifying(name: String) = card(name).findViewById<CheckBox>(R.id.notificationCheckBox)

    private fun openSalesPoints() {
        ui.click(R.id.bottom_nav_item_other)
        ui.click("Sales points")
    }

    private fun addWater() {
        ui.click("Drinks")
        ui.click("Still water 50cl")
        ui.click(R.id.addToCartButton)
        ui.click(R.id.button)
    }

    @Test
    fun notificationChoicesAreKeptAcrossTwoSaves() {
        start(salesPoint = null)
        ui.click("Centro Shop")
        // A click toggles a box, so both of these names flip from their starting state.
        listOf("Centro Shop", "Harbour Cafe").forEach { notifying(it).performClick(); TestApp.settle() }
        ui.click(R.id.saveButton)
        repeat(2) {
            openSalesPoints()
            // After each of two open-and-save rounds, the two toggled boxes stay off and the
            // untouched Market Hall stays on, so a second save does not reset the choices.
            assertEquals(listOf(false, false, true), listOf("Centro Shop", "Harbour Cafe", "Market Hall").map { notifying(it).isChecked })
            ui.click(R.id.saveButton)
        }
    }

    @Test
    fun saveIsRefusedWithoutASalesPointThatSellsThroughTheApp() {
        start(salesPoint = null)
        // A save with nothing chosen, and then a save with only Harbour Cafe, are both refused
        // with the buy-from message and the screen stays; only adding Centro Shop lets the save
        // through.
        listOf(null, "Harbour Cafe").forEach { salesPoint ->
            salesPoint?.let { ui.click(it) }
            ui.click(R.id.saveButton)
            ui.assertShown(activity.getString(R.string.sales_points_choose_buy_from))
            assertEquals(R.id.salesPointsFragment, FiNavigator.mainCurrentDestination())
        }
        ui.click("Centro Shop")
        ui.click(R.id.saveButton)
        assertEquals(R.id.mainFragment, FiNavigator.mainCurrentDestination())
    }

    @Test
    fun changingTheSalesPointWithACartAsksToEmptyIt() {
        start()
        addWater()
        openSalesPoints()
        ui.click("Market Hall")
        ui.click(R.id.saveButton)
        ui.assertShown(activity.getString(R.string.sales_points_clear_cart_message))
        // Refusing keeps both the cart and the old choice: the cart still holds the water and the
        // Centro Shop card is still checked.
        ui.answer(DialogInterface.BUTTON_NEGATIVE)
        ui.back()
        ui.click(R.id.bottom_nav_item_cart)
        ui.assertShown("Still water 50cl")
        openSalesPoints()
        assertTrue((card("Centro Shop") as MaterialCardView).isChecked)
        ui.click("Market Hall")
        ui.click(R.id.saveButton)
        // Accepting with the default button empties the cart, which then shows its go-to-products
        // prompt.
        ui.answer()
        ui.click(R.id.bottom_nav_item_cart)
        ui.assertShown(activity.getString(R.string.cart_go_to_products))
    }

    @Test
    fun productsAndTheCartMinimumFollowTheSavedSalesPoint() {
        start()
        ui.click("Pizza")
        ui.assertShown("€7.50")
        ui.click(R.id.bottom_nav_item_cart)
        openSalesPoints()
        ui.click("Market Hall")
        ui.click(R.id.saveButton)
        ui.click(R.id.bottom_nav_item_products)
        // The same pizza costs €7.50 at Centro Shop and €8.00 once Market Hall is saved, so
        // product prices follow the saved choice.
        ui.assertShown("€8.00")
        ui.back()
        addWater()
        ui.click(R.id.bottom_nav_item_cart)
        ui.click(R.id.buyButton)
        // With water added under Market Hall, the buy button opens the order form.
        assertEquals(R.id.createOrderFragment, FiNavigator.mainCurrentDestination())
    }

    @Test
    fun theCustomersDiscountIsInTheCartOnceSignedIn() {
        start(R.id.loginButton)
        addWater()
        ui.click(R.id.bottom_nav_item_cart)
        // Signing in rather than signing up brings the customer's 5% discount into the cart.
        assertEquals("5%", ui.find<TextView>(R.id.discountTextView).text.toString())
    }
}
