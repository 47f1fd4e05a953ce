/*
 * Stores a new push token and re-registers the device. It also turns incoming messages into system
 * notifications that open the app's launch activity. The message kinds differ only in the extra
 * put on the launch intent.
 */
package com.torvifen.mc.repository.mc

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.torvifen.mc.core.R
import com.torvifen.mc.sources.settings.PreferencesSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McNotificationRepository @Inject constructor(
    private val application: Application,
    private val preferences: PreferencesSource,
    private val authRepository: McAuthRepository
) {

    fun registerPushToken(token: String) {
        // The token is saved before registerDevice is subscribed. Both the success and the error
        // of that call are discarded.
        preferences.pushToken = token
        authRepository.registerDevice().subscribe({}, {})
    }

    fun onCommunicationReceived(title: String, ticker: String, message: String, communicationId: String) =
        notify(title, ticker, message) { putExtra("COMMUNICATION_ID", communicationId) }

    fun onTransactionReceived(title: String, ticker: String, message: String) =
        notify(title, ticker, message) { putExtra("TRANSACTION", true) }

    fun onOrderStatusReceived(title: String, ticker: String, message: String, orderId: String) =
        notify(title, ticker, message) { putExtra("ORDER_ID", orderId) }

    fun onTestReceived(title: String, ticker: String, message: String) = notify(title, ticker, message) {}

    private fun notify(title: String, ticker: String, message: String, extras: Intent.() -> Unit) {
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0 (API 26). Creating a channel that
        // already exists has no effect, so this can run for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, application.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // FLAG_ACTIVITY_SINGLE_TOP lets a launch activity already on top receive the intent
        // instead of stacking a new instance.
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).apply(extras)
        // The same millisecond-based id serves as both the notification id and the PendingIntent
        // request code. Each notification therefore gets its own PendingIntent and extras, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
        val id = System.currentTimeMillis().toInt()
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setTicker(ticker)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }

    companion object {
        private const val CHANNEL_ID = "mc_notifications"
    }
}
