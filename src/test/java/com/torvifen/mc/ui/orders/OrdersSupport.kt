/*
 * Helpers that drive MainActivity's screens in Robolectric tests and place or read orders on the
 * test backend with the app's access token. View lookups search the activity window and any
 * showing dialog. They are wrapped in await, which retries while work on the network or the
 * database is still running. Clicks call settle before and after, so each step acts on a loaded
 * screen and leaves its result in place. enter and launch use these clicks to sign in and pick a
 * sales point, while http, placeOrder and order talk to the backend directly. Tests then assert on
 * what comes back.
 */
package com.torvifen.mc.ui.orders

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Screen driving for the tests through MainActivity, and orders placed on the backend stand-in with the app's own session. */
class OrdersSupport(val activity: Activity) {

    /**
     * Returns null when no dialog has been shown or the latest one is closed.
     */
    fun dialog() = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }

    /**
     * The dialog's root comes second, so the reversed searches below look inside an open dialog
     * before the activity.
     */
    private fun roots(): List<View> = listOfNotNull(activity.window.decorView, dialog()?.window?.decorView)

    fun texts() = roots().flatMap { all(it) }.filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(id: Int): T = await { roots().reversed().flatMap { all(it) }.first { it.id == id && it.isShown } as T }

    /** Clicks once the screen has settled, as a user clicks what has loaded. */
    fun click(text: String) {
        TestApp.settle(500)
        var view: View? = await { roots().reversed().flatMap { all(it) }.first { it.isShown && it is TextView && it.text.toString() == text } }
        // Climbs from the matched text to the nearest clickable ancestor, because a row's text is
        // usually inside the view that handles the tap. If there is none, the !! below fails.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        TestApp.settle()
    }

    fun click(id: Int) {
        TestApp.settle(500)
        find<View>(id).performClick()
        TestApp.settle()
    }

    /** Each text is shown, alone or within a longer one. */
    fun assertShown(vararg expected: String) = await { expected.forEach { assertTrue("$it not in ${texts()}", texts().any { t -> it in t }) } }

    fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (dialog() as AlertDialog).getButton(button).performClick()
        TestApp.settle()
    }

    fun back() {
        activity.onBackPressed()
        TestApp.settle()
    }

    /** From welcome, signs in as Anna, signs up a new customer or tries the app ([button]), and buys from [salesPoint] if one is given. */
    fun enter(button: Int = R.id.loginButton, salesPoint: String? = "Centro Shop") {
        click(button)
        if (button != R.id.tryButton) {
            val newCustomer = button == R.id.signUpButton
            // A random UUID gives every sign-up an address no earlier run has used.
            find<EditText>(R.id.emailEditText).setText(if (newCustomer) "c-${UUID.randomUUID()}@example.com" else "anna@example.com")
            find<EditText>(R.id.passwordEditText).setText(if (newCustomer) "secret1" else "secret")
            // The login and sign-up screens use the same button id as welcome, so the same id
            // submits the form.
            click(button)
        }
        // Without a sales point the flow stops on the sales point screen.
        if (salesPoint == null) return
        click(salesPoint)
        click(R.id.saveButton)
    }

    companion object {
        /**
         * Lists the view, then each child's subtree in order, so a parent always comes before its
         * descendants.
         */
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

        /** MainActivity, logged in with Centro Shop; FiNavigator (an object) forgets the tabs of an earlier test first. */
        fun launch(): ActivityController<MainActivity> {
            // bottomNavigator lives in an object that outlasts a single test, so it is cleared
            // before the new activity is built.
            FiNavigator.bottomNavigator = null
            val controller = TestApp.run { Robolectric.buildActivity(MainActivity::class.java).setup() }
            TestApp.settle()
            OrdersSupport(controller.get()).enter()
            return controller
        }

        /** Retries [block] while the app's background work (network, database) is still coming back. */
        fun <T> await(block: () -> T): T {
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end) {
                // runCatching also catches assertion errors, so assertions inside block are
                // retried too. On success the non-local return ends await.
                runCatching(block).onSuccess { return it }
                TestApp.settle()
                Thread.sleep(200)
            }
            // One last, unguarded run after 20 seconds lets block's own exception and message
            // reach the test.
            return block()
        }

        fun http(method: String, path: String, body: String? = null): JsonObject? {
            val token = RuntimeEnvironment.getApplication().getSharedPreferences("mc_preferences", 0).getString("accessToken", null)
            val c = URL(System.getProperty("backend.url") + path).openConnection() as HttpURLConnection
            c.requestMethod = method
            // The bearer token is the one the app stored in "mc_preferences", so requests act as
            // the signed-in customer.
            c.setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toByteArray()) }
            }
            // Status 400 or above reads the error stream instead. A blank or absent body gives
            // null, and any other body must be a JSON object.
            val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText().orEmpty()
            return if (text.isBlank()) null else JsonParser.parseString(text).asJsonObject
        }

        /** A 1.00 order of one water at Centro Shop, in the first free slot; returns its id. */
        fun placeOrder(prepayment: String?): String {
            val slot = http("GET", "mc/salespoints/101/workingperiods")!!.getAsJsonArray("slots").map { it.asJsonObject }
                .first { it.get("availableOrdersAmount").asBigDecimal.signum() > 0 }.get("start").asString
            val bill = """{"amount":1,"serverUsageDate":"${org.joda.time.DateTime.now()}","items":[{"rowNumber":1,"idSku":"sku-water","idItem":"it-water","idCategory":"cat-drinks","idDepartment":"dep-drinks",
                |"idTax":"tax-22","quantity":1,"price":1}],"order":{"deliveryType":"PICKUP","deliveryDate":"$slot"
                |${prepayment?.let { ",\"prepayment\":\"$it\"" } ?: ""}}}""".trimMargin()
            return http("POST", "mc/salespoints/101/orders?idFidelityIdentifier=1", bill)!!.get("orderId").asString
        }

        fun order(orderId: String): JsonObject =
            http("GET", "mc/orders?filter=%7B%22ids%22%3A%5B%22$orderId%22%5D%7D")!!.getAsJsonArray("records")[0].asJsonObject

        /**
         * Builds the same "Order no. N" text the screens show, for use with assertShown.
         */
        fun number(orderId: String) = "Order no. ${order(orderId).get("number").asString}"
    }
}
