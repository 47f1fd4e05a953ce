/*
 * Hosts the main layout and turns the base class's notification callbacks into navigator calls to
 * prepaid accounts, order detail or news detail.
 */
package com.torvifen.fidelity.ui.main

import android.os.Bundle
import com.torvifen.fidelity.R
import com.torvifen.mc.ui.base.BaseActivity

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * Replays launch extras through onNewIntent once the main screen shows. It then clears them so
     * the next resume does not handle them twice.
     */
    fun onMainShown() {
        if (intent.extras != null) {
            onNewIntent(intent)
            intent.replaceExtras(null as Bundle?)
        }
    }

    override fun onTransactionNotification() {
        navigator.navigateToPrepaidAccounts()
    }

    override fun onOrderNotification(orderId: String) {
        navigator.navigateToOrderDetail(orderId)
    }

    override fun onCommunicationNotification(communicationId: Long) {
        navigator.navigateToNewsDetail(communicationId)
    }
}
