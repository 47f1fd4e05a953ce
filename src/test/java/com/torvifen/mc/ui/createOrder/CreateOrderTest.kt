/*
 * Drives the order confirmation screen from a cart that the test writes straight into the app's
 * Room database, then checks the orders that the backend holds and the screens and dialogs the app
 * shows. openCreateOrder launches the app, signs in or up, fills the cart, opens the create-order
 * screen and waits until its state stops changing. walkThrough and pick then answer the delivery,
 * day, time, payment and phone dialogs in the order the screen asks for them. Most tests place one
 * order and read it back with OrdersSupport.http, which uses the app's own access token. Tests
 * that change shared backend data, such as a price or the saved Stripe payment method, set it back
 * afterwards.
 */
package com.torvifen.mc.ui.createOrder

import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.stripe.android.CustomerSession
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.model.local.CartItemDb
import com.torvifen.mc.model.local.CartStockDb
import com.torvifen.mc.model.mc.DeliveryTime
import com.torvifen.mc.model.mc.McDeliveryMode
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.sources.local.McDatabase
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import com.torvifen.mc.ui.createOrder.viewState.ErrorResult
import com.torvifen.mc.ui.dialog.SelectionDialog
import com.torvifen.mc.ui.orders.OrdersSupport
import com.torvifen.mc.ui.stripe.StripeFragment
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.net.URL

/** Create order as a new customer would reach it: sign up, buy from Centro Shop, fill the cart and confirm it. */
@RunWith(RobolectricTestRunner::class)
class CreateOrderTest {

    /**
     * Set by openCreateOrder, which every test calls first.
     */
    private lateinit var activity: MainActivity
    private lateinit var ui: OrdersSupport

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    private val destination get() = host.navController.currentDestination?.id
    /**
     * Finds CreateOrderFragment by type among the host's fragments, so the view model can still be
     * reached while a selection dialog is the current destination.
     */
    private val viewModel get() = (host.childFragmentManager.fragments.first { it is CreateOrderFragment } as CreateOrderFragment).viewModel
    /**
     * Reads the message view of the latest dialog. The cast fails if that dialog is not an
     * AlertDialog.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Signs up (or in with [account]), puts a normal Margherita, and the lines of [cart] (of the item that the SKU names), in the cart and buys it. */
    private fun openCreateOrder(vararg cart: Triple<String, BigDecimal, Int>, account: Int = R.id.signUpButton) {
        activity = TestApp.launch()
        ui = OrdersSupport(activity)
        ui.enter(account)
        // Opens the same "mc.db" file the app uses, and allows main-thread queries because the
        // test runs on the main thread.
        val db = Room.databaseBuilder(activity, McDatabase::class.java, "mc.db").allowMainThreadQueries().build()
        (listOf(Triple("sku-margherita-n", BigDecimal("7.50"), 1)) + cart).forEach { (sku, price, quantity) ->
            db.cartDao().upsertCartItem(
                CartItemDb(0, sku, price, quantity.toBigDecimal(), price * quantity.toBigDecimal(), false, "Pizza Margherita", sku, null,
                    "it-" + sku.split('-')[1], "cat-pizza", "dep-food", "tax-10", false, false),
                CartStockDb(sku, BigDecimal.TEN), emptyList(), emptyList()
            )
        }
        // Closed before the cart tab is opened, so the app reads the lines through its own
        // connection.
        db.close()
        ui.click(R.id.bottom_nav_item_cart)
        ui.click(R.id.buyButton)
        assertEquals(R.id.createOrderFragment, destination)
        // Settings that arrive late end a confirmation already begun (combine clears creatingOrder), so the test waits until they stop.
        var state: CreateOrderViewState? = null
        // state starts as null, so the loop runs at least once. It ends only when the same state
        // instance is still in place after a settle and a one-second pause.
        while (state !== OrdersSupport.await { viewModel.viewState }) {
            state = viewModel.viewState
            TestApp.settle()
            Thread.sleep(1000)
        }
    }

    /** Taps the row showing [text], or the row at [index], of the open selection dialog. */
    private fun pick(text: String? = null, index: Int = 0) {
        // Takes the most recently added SelectionDialog, which is the one on top.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<SelectionDialog<*>>().last()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.selectionRecyclerView)
        // Without a measure and layout the RecyclerView creates no row views. With a height of at
        // most 1920 px, only rows that fit can be picked, by text or by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
        (if (text == null) rows[index] else rows.first { it.text == text }).performClick()
        TestApp.settle()
    }

    /**
     * Confirms and answers each missing input as it is asked for: [delivery], the second day (whose times are all
     * ahead), the time at [time] so that tests don't share a slot, [payment] and the [phone] a new customer lacks.
     */
    private fun walkThrough(delivery: String = "Pick up", time: Int = 0, payment: String = "Cash on delivery", phone: String = "+39 333 7654321") {
        ui.click(R.id.confirmButton)
        assertEquals(R.id.deliveryTypeDialog, destination)
        pick(delivery)
        assertEquals(R.id.deliveryDayDialog, destination)
        // Index 1 is the second offered day.
        pick(index = 1)
        assertEquals(R.id.deliveryTimeDialog, destination)
        pick(index = time)
        assertEquals(R.id.paymentTypeDialog, destination)
        pick(payment)
        // The phone field belongs to the input dialog that follows the payment choice, and
        // ui.answer() confirms it with the positive button.
        ui.find<EditText>(R.id.inputDialogEditText).setText(phone)
        ui.answer()
    }

    @Test
    fun pickupWithCashIsPlacedAndListed() {
        openCreateOrder()
        walkThrough()
        // single() relies on the freshly signed-up customer having exactly this one order.
        val order = OrdersSupport.http("GET", "mc/orders")!!.getAsJsonArray("records").single().asJsonObject
        assertEquals("PICKUP", order.getAsJsonObject("order").get("deliveryType").asString)
        assertEquals("CASH_ON_DELIVERY", order.getAsJsonObject("order").get("paymentType").asString)
        // Order numbers are shown in the form "Order no. N", matching OrdersSupport.number.
        ui.assertShown("Order no. ${order.get("number").asString}")
        assertEquals(R.id.mainFragment, destination)
    }

    @Test
    fun shippingAsksForTheAddress() {
        openCreateOrder()
        ui.click(R.id.confirmButton)
        pick("Shipping")
        assertEquals(R.id.createOrderAddressFragment, destination)
    }

    @Test
    fun otherDestinationIsTypedAndKept() {
        openCreateOrder()
        ui.click(R.id.confirmButton)
        pick("To the table")
        assertEquals(R.id.otherDestinationFragment, destination)
        ui.find<EditText>(R.id.otherDestination).apply { setText("Table 12"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        TestApp.settle()
        assertEquals(R.id.deliveryDayDialog, destination)
        assertEquals("Table 12", viewModel.viewState.otherDeliveryDestination)
    }

    @Test
    fun fullSlotShowsCapacityReached() {
        openCreateOrder()
        val times = viewModel.viewState.deliveryDays[1].times
        // An order of 12 waters for the last time of the second day, posted before the
        // walk-through, so that this slot is full when the test picks it.
        val other = """{"amount":12,"items":[{"rowNumber":1,"idSku":"sku-water","quantity":12,"price":1}],"order":{"deliveryType":"PICKUP","deliveryDate":"${times.last().time}"}}"""
        OrdersSupport.http("POST", "mc/salespoints/101/orders?idFidelityIdentifier=1", other)
        walkThrough(time = times.lastIndex)
        assertEquals(activity.getString(R.string.order_max_capacity_message), message())
    }

    @Test
    fun unpaidTsPayOrderEndsInThePaymentError() {
        openCreateOrder()
        walkThrough(time = 1, payment = "TsPay card")
        assertEquals(R.id.createOrderTsPayFragment, destination)
        val webView = ui.find<WebView>(R.id.tsPayWebView)
        // Fetches the page the web view last loaded and takes the first single-quoted href in it
        // as the link back to the app.
        val back = Regex("href='([^']+)'").find(URL(shadowOf(webView).lastLoadedUrl).readText())!!.groupValues[1]
        // The payment page itself must load inside the web view. Only the back link is handed to
        // the client, which ends the payment in the error dialog.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, shadowOf(webView).lastLoadedUrl))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, back)
        TestApp.settle()
        assertEquals(activity.getString(R.string.order_payment_error_message), message())
        ui.answer()
        assertEquals(R.id.mainFragment, destination)
    }

    private fun prepaymentStatus() =
        OrdersSupport.http("GET", "mc/orders")!!.getAsJsonArray("records").single().asJsonObject.getAsJsonObject("order").get("prepaymentStatus").asString

    /** A new customer has no saved payment method, and Stripe's servers, where one is added, can't be reached. */
    @Test
    fun unpaidStripeOrderEndsInThePaymentError() {
        openCreateOrder()
        walkThrough(time = 2, payment = "Stripe card")
        assertEquals(R.id.createOrderStripeFragment, destination)
        ui.click(R.id.payButton)
        assertEquals(activity.getString(R.string.order_payment_error_message), message())
        ui.answer()
        assertEquals(R.id.mainFragment, destination)
        // The refused payment leaves the order's prepayment in "WAITING".
        assertEquals("WAITING", prepaymentStatus())
    }

    @Test
    fun succeededStripePaymentMarksTheOrderPaid() {
        // Set before the screen opens, so that the pay screen finds a saved card.
        CustomerSession.paymentMethod = PaymentMethod("pm_visa", PaymentMethod.Card("visa", "4242"))
        openCreateOrder()
        walkThrough(time = 3, payment = "Stripe card")
        // Gives Stripe the client secret that the pay screen received in its arguments, so that
        // this payment is the one that succeeds.
        Stripe.succeededClientSecret = host.childFragmentManager.fragments.first { it is StripeFragment }.requireArguments().getString("secret")
        ui.click(R.id.payButton)
        // Cleared so that later tests start with no saved payment method.
        CustomerSession.paymentMethod = null
        ui.assertShown("Paid")
        assertEquals("PAYED", prepaymentStatus())
    }

    @Test
    fun productNoLongerSoldIsFlaggedOnItsCartLine() {
        // "sku-gone" adds a second cart line next to the Margherita; the backend must refuse it as
        // no longer sold.
        openCreateOrder(Triple("sku-gone", BigDecimal("2.00"), 1))
        walkThrough(time = 3)
        assertEquals(activity.getString(R.string.order_error_message), message())
        val flagged = Room.databaseBuilder(activity, McDatabase::class.java, "mc.db").allowMainThreadQueries().build()
            .run { cartDao().getCartItemsBySku("sku-gone").single().productNotAvailable.also { close() } }
        assertTrue(flagged)
    }

    /** Stock sold out meanwhile, no time sent while the shop needs one, and a time that is no slot: each refusal gets its error. */
    @Test
    fun refusedOrdersGetTheirErrors() {
        openCreateOrder(Triple("sku-cola", BigDecimal("2.50"), 1))
        val noSlot = DeliveryTime(DateTime.now().plusYears(1), true, BigDecimal.TEN, BigDecimal.TEN)
        // Each choice changes the state just before confirming. Time index 3 with the sold-out
        // cola gives GENERIC, a hidden delivery time gives SHOP_CLOSED, and a time a year ahead
        // gives DELIVERY_TIME_NOT_AVAILABLE.
        val errors = listOf<CreateOrderViewState.() -> CreateOrderViewState>(
            { selectDeliveryTime(deliveryDays[1].times[3].time) },
            { copy(deliveryTimeVisible = false) },
            { copy(selectedDeliveryTime = noSlot) }
        ).map { choice ->
            if (destination != R.id.createOrderFragment) ui.click(R.id.buyButton)
            // Each round has its own list. The subscription made in that round adds every
            // errorResult that the state carries to it.
            val seen = mutableListOf<ErrorResult>()
            OrdersSupport.await { viewModel.viewState }
            viewModel.getViewState().subscribe { it.viewState?.errorResult?.let(seen::add) }
            viewModel.updateViewState {
                // Sets every input the confirmation asks for, so that only the choice applied last
                // decides why the order is refused.
                selectDeliveryType(McDeliveryMode.PICKUP).selectDeliveryDay(deliveryDays[1].day).selectPaymentType(PaymentType.CASH_ON_DELIVERY)
                    .copy(phoneNumber = "+39 333 7654321").choice()
            }.subscribe()
            ui.click(R.id.confirmButton)
            assertEquals(activity.getString(R.string.order_error_message), message())
            ui.answer()
            // toSet().single() requires exactly one distinct error per round, however often the
            // state repeats it.
            seen.toSet().single()
        }
        assertEquals(listOf(ErrorResult.GENERIC, ErrorResult.SHOP_CLOSED, ErrorResult.DELIVERY_TIME_NOT_AVAILABLE), errors)
    }

    /** Anna's saved phone is offered; the one that she types instead outlives a reload of the shop's settings. */
    @Test
    fun typedPhoneOutlivesAReload() {
        openCreateOrder(account = R.id.loginButton)
        // The existing account's saved phone is filled in before anything is typed.
        assertEquals("+39 333 1234567", viewModel.viewState.phoneNumber)
        ui.click(R.id.phoneTextView)
        ui.find<EditText>(R.id.inputDialogEditText).setText("+39 333 7654321")
        ui.answer()
        // Waits until the typed phone is in the state and keeps that exact instance.
        val typed = OrdersSupport.await { viewModel.viewState.also { assertEquals("+39 333 7654321", it.phoneNumber) } }
        viewModel.refresh()
        // Waits for a new state instance, which shows that the reload has been applied.
        OrdersSupport.await { assertNotSame(typed, viewModel.viewState) }
        assertEquals("+39 333 7654321", viewModel.viewState.phoneNumber)
    }

    @Test
    fun emptyPhoneIsAskedForAgain() {
        openCreateOrder()
        walkThrough(time = 3, phone = "")
        // The empty answer leaves the input dialog open with an empty field, and no order reaches
        // the backend.
        assertTrue(ui.find<EditText>(R.id.inputDialogEditText).text.isEmpty())
        assertEquals(0, OrdersSupport.http("GET", "mc/orders")!!.getAsJsonArray("records").size())
    }

    /** The shop raises the Margherita's price meanwhile: the refused order marks the cart line changed, and choosing it again lets the order through. */
    @Test
    fun priceChangedMeanwhileIsChosenAgain() {
        openCreateOrder()
        // Raises the Margherita's price at sales point 101, and the finally block puts 7.5 back
        // for the tests that follow.
        TestApp.backend.setPrice("sku-margherita-n", 101, BigDecimal("8"))
        try {
            walkThrough(time = 3)
            assertEquals(activity.getString(R.string.order_error_message), message())
            ui.answer()
            // The changed line is chosen again and added to the cart at the new price before
            // buying again.
            ui.click(R.id.changedButton)
            ui.click(R.id.addToCartButton)
            ui.click(R.id.buyButton)
            walkThrough(time = 3)
            val order = OrdersSupport.http("GET", "mc/orders")!!.getAsJsonArray("records").single().asJsonObject
            // compareTo ignores scale, so an amount of 8.00 still equals 8, where
            // BigDecimal.equals would not.
            assertEquals(0, BigDecimal("8").compareTo(order.get("amount").asBigDecimal))
        } finally {
            TestApp.backend.setPrice("sku-margherita-n", 101, BigDecimal("7.5"))
        }
    }
}
