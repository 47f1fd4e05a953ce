/*
 * Receives Firebase data messages, checks their fields and forwards each one to the notification
 * repository by its "type" value. Every message needs a message (or text), a title and a type, and
 * some types also need an id. A message missing any required field, or with an unknown type, is
 * logged and dropped. New push tokens are handed to the same repository.
 */
package com.torvifen.mc.ui.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torvifen.mc.model.mc.NotificationType
import com.torvifen.mc.repository.mc.McNotificationRepository
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class McFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var repo: McNotificationRepository

    override fun onCreate() {
        // Injection runs before super.onCreate so repo is set before any callback can use it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.tag("FIREBASE NOTIFICATION").d("Firebase message received")

        val data = remoteMessage.data
        // "message" takes priority over "text"; if both are absent, the return inside run exits
        // onMessageReceived entirely, not just the lambda.
        val message = data["message"] ?: (data["text"] ?: run {
            Timber.tag("FIREBASE NOTIFICATION").d("Missing notification message")
            return
        })
        val title = data["title"] ?: run {
            Timber.tag("FIREBASE NOTIFICATION").d("Missing notification title")
            return
        }
        // Falls back to the title when there is no ticker, e.g. title "Hi" with no ticker gives
        // ticker "Hi".
        val ticker = data["ticker"] ?: title

        // The type string must equal an enum constant name exactly, e.g. "ORDER_STATUS"; the match
        // is case-sensitive.
        when (data["type"] ?: run {
            Timber.tag("FIREBASE NOTIFICATION").d("Missing notification type")
            return
        }) {
            NotificationType.COMMUNICATION.name -> {
                // The id is required only for this type and is passed on as a raw string without
                // parsing.
                val communicationId = data["idCommunication"] ?: run {
                    Timber.tag("FIREBASE NOTIFICATION").d("Missing communication id")
                    return
                }
                Timber.tag("FIREBASE NOTIFICATION").d("Firebase communication received")
                repo.onCommunicationReceived(title, ticker, message, communicationId)
            }
            NotificationType.TRANSACTION.name -> {
                Timber.tag("FIREBASE NOTIFICATION").d("Firebase transaction received")
                // Transactions need no id beyond the common fields.
                repo.onTransactionReceived(title, ticker, message)
            }
            NotificationType.ORDER_STATUS.name -> {
                val orderId = data["idOrder"] ?: run {
                    Timber.tag("FIREBASE NOTIFICATION").d("Missing order id")
                    return
                }
                Timber.tag("FIREBASE NOTIFICATION").d("Firebase order status received")
                repo.onOrderStatusReceived(title, ticker, message, orderId)

            }
            NotificationType.TEST.name -> {
                Timber.tag("FIREBASE NOTIFICATION").d("Firebase test received")
                repo.onTestReceived(title, ticker, message)
            }
            else -> {
                // An unknown type reaches the repository with nothing, so the message has no
                // effect beyond this log line.
                Timber.tag("FIREBASE NOTIFICATION").d("Wrong notification type")
                return
            }
        }
    }

    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)
        // Each refreshed token is forwarded, so registration follows every token rotation.
        repo.registerPushToken(pushToken)
    }
}
