package com.torvifen.mc.ui.createOrder

import android.content.DialogInterface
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
import com.google.gson.JsonParser
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.model.local.CartItemDb
import com.torvifen.mc.model.local.CartStockDb
import com.torvifen.mc.sources.local.McDatabase
import com.torvifen.mc.ui.dialog.InputDialog
import com.torvifen.mc.ui.dialog.SelectionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CreateOrderTest {

    private lateinit var activity: MainActivity
    private lateinit var db: McDatabase

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    private val destination get() = host.navController.currentDestination?.id
    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!
    private fun <V : View> view(id: Int): V = screen.requireView().findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick().also { TestApp.settle() }
    private fun string(id: Int) = activity.getString(id)
    private fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun confirmDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { TestApp.settle() }

    /** Logs in as [email], buys from the first sales point, fills the cart with [quantity] of [skuId] and opens create order. */
    private fun openCreateOrder(skuId: String = "sku-margherita-n", quantity: Int = 1, email: String = "anna@example.com", signUp: Boolean = false) {
        activity = TestApp.launch()
        click(if (signUp) R.id.signUpButton else R.id.loginButton)
        view<EditText>(R.id.emailEditText).setText(email)
        view<EditText>(R.id.passwordEditText).setText(if (signUp) "secret1" else "secret")
        click(if (signUp) R.id.signUpButton else R.id.loginButton)
        println("DBG login dest ${activity.resources.getResourceName(destination!!)} " + TestApp.texts(activity))
        repeat(20) { if (view<RecyclerView>(R.id.recyclerView).childCount == 0) TestApp.settle() }
        println("DBG login2 dest ${activity.resources.getResourceName(destination!!)} " + TestApp.texts(activity))
        view<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.cardView).performClick(); TestApp.settle()
        click(R.id.saveButton)
        db = Room.databaseBuilder(activity, McDatabase::class.java, "mc.db").allowMainThreadQueries().build()
        val price = BigDecimal("7.50")
        db.cartDao().upsertCartItem(
            CartItemDb(0, skuId, price, quantity.toBigDecimal(), price * quantity.toBigDecimal(), false, "Pizza Margherita", skuId, null,
                "it-margherita", "cat-pizza", "dep-food", "tax-10", false, false),
            CartStockDb(skuId, BigDecimal.TEN), emptyList(), emptyList()
        )
        FiNavigator.navigateToCreateOrder(); TestApp.settle()
        assertEquals(R.id.createOrderFragment, destination)
    }

    private fun selectionDialog() = host.childFragmentManager.fragments.filterIsInstance<SelectionDialog<*>>().last()

    /** Taps the row showing [text] (or the first row) of the open selection dialog. */
    private fun pick(text: String? = null) {
        val list = selectionDialog().requireView().findViewById<RecyclerView>(R.id.selectionRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
        (if (text == null) rows.first() else rows.first { it.text == text }).performClick()
        TestApp.settle()
    }

    /** Confirms, then picks pickup, the first day and time and [payment] as the walk-through asks for them. */
    private fun walkThrough(delivery: String = "Pick up", payment: String = "Cash on delivery") {
        click(R.id.confirmButton)
        assertEquals(R.id.deliveryTypeDialog, destination)
        pick(delivery)
        assertEquals(R.id.deliveryDayDialog, destination)
        pick()
        assertEquals(R.id.deliveryTimeDialog, destination)
        pick()
        assertEquals(R.id.paymentTypeDialog, destination)
        pick(payment)
    }

    @Test
    fun debug() {
        openCreateOrder()
        println("DBG texts " + TestApp.texts(activity))
        val vm = CreateOrderViewModelOf()
        vm.getViewState().subscribe { println("DBG state ${it.viewState?.deliveryTypes} err ${it.exception}"); it.exception?.printStackTrace(System.out) }
        TestApp.settle()
        click(R.id.confirmButton)
        println("DBG dest ${activity.resources.getResourceName(destination!!)} " + TestApp.texts(activity))
    }

    @Test
    fun pickupWithCashIsPlacedAfterAskingEachMissingInput() {
        openCreateOrder()
        val before = backendOrders()
        walkThrough()
        assertEquals(R.id.mainFragment, destination)
        assertEquals(before + 1, backendOrders())
        assertEquals(0, db.cartDao().getCartItemsBySku("sku-margherita-n").size)
    }

    @Test
    fun shippingAsksForTheAddress() {
        openCreateOrder()
        click(R.id.confirmButton)
        pick("Shipping")
        assertEquals(R.id.createOrderAddressFragment, destination)
    }

    @Test
    fun otherDestinationIsTypedAndStored() {
        openCreateOrder()
        click(R.id.confirmButton)
        pick("To the table")
        assertEquals(R.id.otherDestinationFragment, destination)
        view<EditText>(R.id.otherDestination).apply { setText("Table 12"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        TestApp.settle()
        assertEquals(R.id.deliveryDayDialog, destination)
        assertEquals("Table 12", CreateOrderViewModelOf().viewState.otherDeliveryDestination)
    }

    @Test
    fun missingPhoneOpensThePhoneInput() {
        openCreateOrder(email = "phone.${System.nanoTime()}@example.com", signUp = true)
        walkThrough()
        val input = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<InputDialog>().single()
        assertEquals(R.id.createOrderFragment, destination)
        assertTrue(input.isAdded)
    }

    @Test
    fun unknownProductIsFlaggedOnItsCartLine() {
        openCreateOrder(skuId = "sku-gone")
        walkThrough()
        assertEquals(string(R.string.order_error_message), message())
        assertTrue(db.cartDao().getCartItemsBySku("sku-gone").single().productNotAvailable)
    }

    @Test
    fun stockShortageShowsTheOrderError() {
        openCreateOrder(skuId = "sku-margherita-l", quantity = 3)
        walkThrough()
        assertEquals(string(R.string.order_error_message), message())
    }

    @Test
    fun fullSlotShowsCapacityReached() {
        openCreateOrder()
        click(R.id.confirmButton)
        pick("Pick up")
        pick()
        pick()
        val time = CreateOrderViewModelOf().viewState.selectedDeliveryTime!!.time
        assertEquals(400, (1..20).asSequence().map { bookSlot(time.toString()) }.first { it != 200 })
        pick("Cash on delivery")
        assertEquals(string(R.string.order_max_capacity_message), message())
    }

    @Test
    fun unpaidTsPayOrderEndsInThePaymentError() {
        openCreateOrder()
        walkThrough(payment = "TsPay card")
        assertEquals(R.id.createOrderTsPayFragment, destination)
        val webView = view<WebView>(R.id.tsPayWebView)
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val back = Regex("href='([^']+)'").find(page)!!.groupValues[1]
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, back)
        TestApp.settle()
        assertEquals(string(R.string.order_payment_error_message), message())
        confirmDialog()
        assertEquals(R.id.mainFragment, destination)
    }

    @Test
    fun stripeOrderEndsWhereStripeIsNeeded() {
        openCreateOrder()
        walkThrough(payment = "Stripe card")
        assertEquals(R.id.createOrderStripeFragment, destination)
        assertEquals(string(R.string.order_payment_error_message), message())
        confirmDialog()
        assertEquals(R.id.mainFragment, destination)
    }

    @Suppress("TestFunctionName")
    private fun CreateOrderViewModelOf(): CreateOrderViewModel =
        (host.childFragmentManager.fragments.first { it is CreateOrderFragment } as CreateOrderFragment).viewModel

    private fun backend(path: String, token: String? = null, body: String? = null): Pair<Int, String> {
        val connection = URL(System.getProperty("backend.url") + path).openConnection() as HttpURLConnection
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        val code = connection.responseCode
        return code to ((if (code < 400) connection.inputStream else connection.errorStream)?.reader()?.readText() ?: "")
    }

    private fun token() = JsonParser.parseString(backend("auth/login", body = """{"username":"anna@example.com","password":"secret"}""").second)
        .asJsonObject.getAsJsonObject("accessToken").get("token").asString

    private fun backendOrders() = JsonParser.parseString(backend("mc/orders", token()).second).asJsonObject.get("totalCount").asInt

    /** Books [time] at the first sales point as another order would; 400 once it is full. */
    private fun bookSlot(time: String) = backend(
        "mc/salespoints/101/orders?idFidelityIdentifier=1", token(),
        """{"amount":7.5,"items":[{"idSku":"sku-margherita-n","quantity":1,"price":7.5,"rowNumber":1}],"order":{"deliveryDate":"$time","deliveryType":"PICKUP"}}"""
    ).first
}
