/*
 * Shows payment pages in a WebView with JavaScript on and scroll bars hidden, and checks every
 * navigation it makes. A navigation to the return host is consumed and turned into a success or
 * error call on the listener, according to its status query parameter; all other URLs load
 * normally. The listener must be set before that redirect happens, or the outcome is dropped.
 */
package com.torvifen.mc.common.android.view

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale

/**
 * A [WebView] used to show the TsPay payment pages.
 * This view notifies the redirect back from the payment pages.
 */
class TsPayWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * A callback of the redirection.
     */
    private var redirectListener: TsPayRedirectListener? = null

    init {
        // Disable horizontal scroll bar
        isHorizontalScrollBarEnabled = false
        // Disable vertical scroll bar.
        isVerticalScrollBarEnabled = false
        // Enable the javascript.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled= true
        // Create a WebViewClient to catch the back redirect to the app.
        webViewClient = object: WebViewClient() {

            /**
             * Handles the redirect to be notified about the packages bought.
             */
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Both overloads feed handleUri, so the request-based one used from API 24 and the
                // string one used on older releases decide the same way.
                return handleUri(request.url)
            }

            /**
             * Handles the redirect to be notified about the package bought.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUri(Uri.parse(url))
            }
        }
    }

    /**
     * Notifies the [redirectListener] about the outcome carried by [uri].
     */
    private fun handleUri(uri: Uri): Boolean {
        val status = uri.getQueryParameter("status")
        if (uri.authority == "www.shop-return.example") {
            // The check ignores case, so status=OK and status=ok are both a success; returning
            // true keeps the WebView from loading the return page.
            if (status?.toLowerCase(Locale.getDefault()) == "ok") {
                // Avoid to open the TsPay payment page.
                redirectListener?.onSuccess()
                return true
            }
            // Any other status counts as an error: status=declined gives onError("declined"), and
            // a missing status gives an empty string.
            redirectListener?.onError(status ?: "")
            return true
        }
        // Any other page, such as the next payment step, loads in the view.
        return false
    }

    /**
     * Sets the [TsPayRedirectListener].
     *
     * @param listener The redirect listener.
     */
    fun setOnBackUrlRedirectListener(listener: TsPayRedirectListener) {
        this.redirectListener = listener
    }
}
