/*
 * Builds and shows at once a Material alert that Back and outside taps can't close. Its single
 * button opens a market URI built from the package name, so it points at whichever app runs it.
 */
package com.torvifen.mc.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.mc.core.R

/**
 * A dialog that can't be dismissed, leading to this app's store page.
 */
fun Context.showForceUpgradeDialog() {
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.force_upgrade_title)
        .setMessage(R.string.force_upgrade_message)
        .setCancelable(false)
        .setPositiveButton(R.string.force_upgrade_button) { _, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
        .show()
}
