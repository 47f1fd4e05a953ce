/*
 * Robolectric tests of the order screens of a launched MainActivity: each test places an order
 * through OrdersSupport.placeOrder, with no prepayment type or with TSPAY or STRIPE, and opens it
 * either from the list or straight in its detail. It then acts through menus, dialogs and buttons.
 * Checks read the texts on screen and the order as OrdersSupport.order returns it. Every test
 * calls start first, since activity and ui are lateinit.
 */
package com.torvifen.mc.ui.orders

import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.mc.PendingOrderPayedStatus
import com.torvifen.mc.sources.local.McDatabase
import com.torvifen.mc.ui.orders.OrdersSupport.Companion.await
import com.torvifen.mc.ui.orders.OrdersSupport.Companion.http
import com.torvifen.mc.ui.orders.OrdersSupport.Companion.number
import com.torvifen.mc.ui.orders.OrdersSupport.Companion.order
import com.torvifen.mc.ui.orders.OrdersSupport.Companion.placeOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    private lateinit var activity: MainActivity
    private lateinit var ui: OrdersSupport

    /**
     * Sets activity from the controller that OrdersSupport.launch returns and wraps it in ui;
     * reading either field before this throws UninitializedPropertyAccessException.
     */
    private fun start() {
        activity = OrdersSupport.launch().get()
        ui = OrdersSupport(activity)
    }

    /**
     * Goes to the detail through the navigator, not the list; settling lets the next lookup run
     * after the navigation.
     */
    private fun openDetail(orderId: String) {
        activity.navigator.navigateToOrderDetail(orderId)
        TestApp.settle()
    }

    /**
     * Fires a toolbar item by id as a tap would, then settles; the delete item asks for an OK
     * next.
     */
    private fun menu(itemId: Int) {
        ui.find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(itemId, 0)
        TestApp.settle()
    }

    /**
     * Nested "order" object of the order as OrdersSupport.order returns it, holding status and
     * prepaymentStatus.
     */
    private fun status(orderId: String) = order(orderId).getAsJsonObject("order")

    @Test
    fun listShowsOrdersAndOpensDetail() {
        start()
        val id = placeOrder(null)
        ui.click(R.id.bottom_nav_item_orders)
        ui.assertShown(number(id), "Requested")
        ui.click(number(id))
        ui.assertShown(number(id), "Requested", "Still water 50cl", "1 × €1.00")
    }

    @Test
    fun cancelThenCopyIntoCart() {
        start()
        val id = placeOrder(null)
        openDetail(id)
        menu(R.id.menu_order_delete)
        ui.click("OK")
        // The cancel is answered asynchronously, so the CANCELED check runs inside await instead
        // of once.
        await { assertEquals("CANCELED", status(id).get("status").asString) }
        ui.assertShown("Canceled")
        // Copy plus OK must open the cart: buyButton is looked up there and the copied product
        // must be shown.
        ui.click(R.id.od_copy)
        ui.click("OK")
        ui.find<TextView>(R.id.buyButton)
        ui.assertShown("Still water 50cl")
    }

    @Test
    fun cancelRefusedByServerShowsError() {
        start()
        val id = placeOrder(null)
        openDetail(id)
        // Called before the delete and the OK that send the cancel, so the screen must then show a
        // 409 server error.
        http("POST", "mc/salespoints/101/orders/$id/cancel")
        menu(R.id.menu_order_delete)
        ui.click("OK")
        ui.assertShown("Server error (409)")
    }

    @Test
    fun unknownOrderShowsError() {
        start()
        openDetail("order-unknown")
        ui.assertShown("Something went wrong")
    }

    @Test
    fun payWithTsPayFromList() {
        start()
        placeOrder("TSPAY")
        ui.click(R.id.bottom_nav_item_orders)
        ui.click(R.id.item_order_pay)
        ui.assertShown("Card payment")
        // The WebView's last loaded URL must begin with the tspay.url system property; if that
        // property is unset, the !! throws NullPointerException.
        assertTrue(shadowOf(ui.find<WebView>(R.id.tsPayWebView)).lastLoadedUrl.startsWith(System.getProperty("tspay.url")!!))
    }

    @Test
    fun payWithStripeFromDetail() {
        start()
        val id = placeOrder("STRIPE")
        openDetail(id)
        ui.click(R.id.od_pay)
        ui.assertShown("Card payment")
        assertEquals(true, ui.find<TextView>(R.id.totalTextView).text.endsWith("1.00"))
    }

    @Test
    fun retryPendingPaymentFromList() {
        start()
        val id = placeOrder("TSPAY")
        // A FAILED paid notice stored before the list opens makes the row show the payment as not
        // confirmed, with a retry.
        pendingPayment(id, McPrepaymentType.TSPAY)
        ui.click(R.id.bottom_nav_item_orders)
        ui.assertShown("Payment not confirmed yet")
        ui.click(R.id.item_order_retry)
        // The retry runs in the background; the PAYED check sits inside await, and the row must
        // then read Paid.
        await { assertEquals("PAYED", status(id).get("prepaymentStatus").asString) }
        ui.assertShown("Paid")
    }

    /** A paid notice of [type] that failed earlier and waits to be sent again. */
    private fun pendingPayment(orderId: String, type: McPrepaymentType) =
        Room.databaseBuilder(activity.application, McDatabase::class.java, "mc.db").allowMainThreadQueries().build().pendingOrderPayedDao()
            .insert(PendingOrderPayedDb(0, PendingOrderPayedStatus.FAILED, 101, orderId, type, "trx-1", 0))

    /** The server refuses a paid notice that names another payment type: the detail stops loading and says so. */
    @Test
    fun refusedRetryFromDetailShowsItsError() {
        start()
        val id = placeOrder("TSPAY")
        pendingPayment(id, McPrepaymentType.STRIPE)
        openDetail(id)
        ui.click(R.id.od_retry)
        ui.assertShown("Server error (400)")
        assertFalse(ui.find<SwipeRefreshLayout>(R.id.loadingSpinner).isRefreshing)
        // The order stays WAITING on the server, so the refused notice changed nothing.
        assertEquals("WAITING", status(id).get("prepaymentStatus").asString)
    }
}
