/*
 * Logs an error and picks a user message by its kind, showing it through the activity's snack bar.
 */
package com.torvifen.mc.ui.base

import com.torvifen.mc.core.R
import com.torvifen.mc.model.result.McException
import timber.log.Timber
import java.io.IOException

/**
 * Tells the user about an error in a snack bar, by its kind.
 */
fun onMcError(activity: BaseActivity, t: Throwable) {
    Timber.e(t)
    // One WrappedException level is unwrapped first; example: a wrapped java.io.IOException shows
    // the I/O message, an Http error puts its code into the text, anything unlisted gets the
    // generic message.
    val message = when (val error = (t as? McException.WrappedException)?.throwable ?: t) {
        is McException.NoNetwork -> activity.getString(R.string.mc_error_no_network)
        is McException.IOException, is IOException -> activity.getString(R.string.mc_error_io)
        is McException.Http -> activity.getString(R.string.mc_error_http, error.code)
        is McException.RequiredPermissionDenied -> activity.getString(R.string.mc_error_permission)
        else -> activity.getString(R.string.mc_error_unexpected)
    }
    activity.showSnackBar(message)
}
