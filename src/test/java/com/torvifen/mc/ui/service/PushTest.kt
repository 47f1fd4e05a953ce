/*
 * Robolectric tests of McFirebaseMessagingService: each builds the service and feeds it a data
 * message as Firebase would. It then takes the notification the service posted, delivers that
 * notification's intent to the running MainActivity and checks the screen shown. Messages with
 * nothing to open must leave the shown texts unchanged, and a new token must reach the server's
 * device record.
 */
package com.torvifen.mc.ui.service

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.ui.orders.OrdersSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * The controller, not only the activity, is kept so that a notification's intent can be
     * delivered with newIntent.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var ui: OrdersSupport

    private fun start() {
        controller = OrdersSupport.launch()
        ui = OrdersSupport(controller.get())
    }

    private fun service() = Robolectric.buildService(McFirebaseMessagingService::class.java).create().get()

    /** Hands the message to the service as Firebase does, then taps the notification it posted. */
    private fun receiveAndTap(vararg data: Pair<String, String>) {
        // Every message has the same title and text; data adds the type and any ids.
        service().onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("title" to "Hello", "message" to "News for you", *data)).build())
        val manager = controller.get().getSystemService(NotificationManager::class.java)
        // The newest notification is the last one; if none was posted, last() throws.
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        // Delivers the intent stored in the notification's PendingIntent to the running activity,
        // as a tap would.
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        TestApp.settle()
    }

    @Test
    fun orderStatusOpensOrderDetail() {
        start()
        val id = OrdersSupport.placeOrder(null)
        receiveAndTap("type" to "ORDER_STATUS", "idOrder" to id)
        ui.assertShown(OrdersSupport.number(id), "Still water 50cl")
    }

    @Test
    fun communicationOpensNewsDetail() {
        start()
        receiveAndTap("type" to "COMMUNICATION", "idCommunication" to "41")
        assertEquals("New summer menu", ui.find<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun transactionOpensCredit() {
        start()
        receiveAndTap("type" to "TRANSACTION")
        ui.assertShown("Credit", "Centro Shop")
    }

    @Test
    fun testMessageOpensTheApp() {
        start()
        val before = ui.texts()
        receiveAndTap("type" to "TEST")
        assertEquals(before, ui.texts())
    }

    @Test
    fun communicationIdNotANumberIsIgnored() {
        start()
        val before = ui.texts()
        // A non-numeric idCommunication must be ignored, leaving the screen as it was.
        receiveAndTap("type" to "COMMUNICATION", "idCommunication" to "summer")
        assertEquals(before, ui.texts())
    }

    @Test
    fun newTokenIsRegistered() {
        start()
        service().onNewToken("push-token-1")
        TestApp.settle()
        // The device id the app keeps in mc_preferences names the server record that must now hold
        // the token.
        val deviceId = controller.get().getSharedPreferences("mc_preferences", 0).getString("idAppCustomerDevice", null)
        assertEquals("push-token-1", OrdersSupport.http("PUT", "app/devices/$deviceId", "{}")!!.get("pushToken").asString)
    }
}
