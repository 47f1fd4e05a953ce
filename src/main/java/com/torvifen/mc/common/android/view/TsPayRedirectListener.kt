/*
 * Callbacks for a redirect's outcome: success, or an error status.
 */
package com.torvifen.mc.common.android.view

interface TsPayRedirectListener {
    fun onSuccess()
    fun onError(status: String)
}
