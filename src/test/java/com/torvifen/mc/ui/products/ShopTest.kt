package com.torvifen.mc.ui.products

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private lateinit var activity: Activity

    private fun roots(): List<View> = listOfNotNull(activity.window.decorView, (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.window?.decorView)

    private fun texts() = roots().flatMap { all(it) }.filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun <T : View> find(id: Int): T = await { it.id == id } as T

    private fun await(predicate: (View) -> Boolean): View {
        repeat(40) {
            TestApp.settle(500)
            roots().reversed().flatMap { all(it) }.firstOrNull { it.isShown && predicate(it) }?.let { return it }
        }
        throw AssertionError("not shown in ${texts()}")
    }

    private fun click(text: String) {
        var view: View? = await { it is TextView && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        TestApp.settle()
    }

    private fun click(id: Int) {
        find<View>(id).performClick()
        TestApp.settle()
    }

    private fun assertShown(vararg expected: String) = expected.forEach { text -> await { it is TextView && it.text.toString() == text } }

    private fun enterShop(login: Boolean) {
        activity = TestApp.launch()
        if (login) {
            click(R.id.loginButton)
            find<EditText>(R.id.emailEditText).setText("anna@example.com")
            find<EditText>(R.id.passwordEditText).setText("secret")
            click(R.id.loginButton)
        } else {
            click(R.id.tryButton)
        }
        click("Centro Shop")
        click(R.id.saveButton)
    }

    private fun addProduct(category: String, product: String) {
        click(category)
        click(product)
        click(R.id.addToCartButton)
    }

    private fun openCart() = click(R.id.bottom_nav_item_cart)

    @Test
    fun browseAddChangeAndDelete() {
        enterShop(login = false)
        assertShown("Pizza", "Drinks", "Desserts")
        addProduct("Drinks", "Still water 50cl")
        assertShown("Quantity")
        click(R.id.button)
        openCart()
        assertShown("Still water 50cl", "€1.00")
        click(R.id.counterIncreaseButton)
        assertShown("€2.00")
        click("Still water 50cl")
        click(activity.getString(R.string.detail_save))
        assertShown("Still water 50cl", "€2.00")
        val recyclerView = find<RecyclerView>(R.id.recyclerView)
        (recyclerView.findViewHolderForAdapterPosition(0) as ISwipingViewHolder).onSwipe(0)
        TestApp.settle()
        assertShown(activity.getString(R.string.cart_go_to_products))
    }

    @Test
    fun searchAndPickSku() {
        enterShop(login = false)
        click(activity.getString(R.string.products_search))
        find<EditText>(R.id.searchEditText).setText("marg")
        assertShown("€7.50")
        click("Pizza Margherita")
        click(R.id.addToCartButton)
        assertShown("Margherita normal", "Margherita large")
        click("Margherita large")
        click(R.id.button)
        openCart()
        assertShown("Pizza Margherita", "€9.50")
    }

    @Test
    fun outOfStock() {
        enterShop(login = false)
        addProduct("Drinks", "Cola 33cl")
        assertShown(activity.getString(R.string.detail_no_stock_message))
    }

    @Test
    fun buyWhileLoggedOut() {
        enterShop(login = false)
        addProduct("Drinks", "Still water 50cl")
        click(R.id.button)
        openCart()
        click(R.id.buyButton)
        assertShown(activity.getString(R.string.cart_errors_login_message))
    }

    @Test
    fun buyBelowMinimumThenCreateOrder() {
        enterShop(login = true)
        addProduct("Drinks", "Still water 50cl")
        click(R.id.button)
        openCart()
        click(R.id.buyButton)
        assertShown(activity.getString(R.string.cart_error_minimum_amount_message))
        click(activity.getString(R.string.common_ok))
        repeat(4) { click(R.id.counterIncreaseButton) }
        click(R.id.buyButton)
        assertEquals(R.id.createOrderFragment, FiNavigator.mainCurrentDestination())
    }

    @Test
    fun removingOneExtraKeepsTheOther() {
        val ui = OrdersSupport(OrdersSupport.launch().get())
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
