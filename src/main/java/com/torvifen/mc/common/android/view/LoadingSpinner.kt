/*
 * Overlay with a centred progress bar, shown or removed with setLoading.
 */
package com.torvifen.mc.common.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A centred progress bar over a view that takes the touches while shown.
 */
class LoadingSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // Being clickable makes the frame consume touches, so views beneath can't be used while it
        // is visible.
        isClickable = true
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setLoading(loading: Boolean) {
        visibility = if (loading) VISIBLE else GONE
    }
}
