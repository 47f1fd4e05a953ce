/*
 * Makes a RecyclerView take the full height of its content instead of scrolling: nested scrolling
 * is turned off when the view is built, and each measure pass lets the content set the height.
 */
package com.torvifen.mc.common.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] that does not scroll: its height grows to fit its content.
 *
 * Nested scrolling is turned off with [setNestedScrollingEnabled].
 */
class NotScrollingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = false
    }

    /**
     * The parent's height spec is swapped for an AT_MOST bound, so super measures every item;
     * writing measuredHeight into layoutParams keeps that height for later layout passes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 1. Generate the measure specs knowing how big you want it to be
        val ourMeasureSpec = View.MeasureSpec.makeMeasureSpec(0x00FFFFFF, View.MeasureSpec.AT_MOST)
        // 2. Ask the child to measure itself as large as it wants to (but no larger!)
        super.onMeasure(widthMeasureSpec, ourMeasureSpec)
        // 3. Lastly grab the height the view actually wants to be, apply it
        layoutParams.height = measuredHeight
    }
}
