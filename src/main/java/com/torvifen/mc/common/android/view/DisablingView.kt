/*
 * View that blocks touches to the views it covers.
 */
package com.torvifen.mc.common.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * While visible, takes every touch so the views below it can't be used.
 */
class DisablingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Returning true claims every touch, though a GONE view receives none.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = true
}
