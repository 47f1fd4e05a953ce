/*
 * Compound view inflated from view_counter, with the value shown in a text view and click
 * callbacks for its two buttons.
 */
package com.torvifen.mc.common.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvifen.mc.core.R

/**
 * A value between a decrease and an increase button. The buttons only report the click; the owner
 * sets the new [counterValue].
 */
class CounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_counter, this)
    }

    /**
     * The initial 0 bypasses the setter, so the text view keeps its layout text until the first
     * assignment.
     */
    var counterValue: Int = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.counterValueTextView).text = value.toString()
        }

    /**
     * A new listener replaces the previous one.
     */
    fun setOnDecreaseClickListener(listener: () -> Unit) {
        findViewById<View>(R.id.counterDecreaseButton).setOnClickListener { listener() }
    }

    fun setOnIncreaseClickListener(listener: () -> Unit) {
        findViewById<View>(R.id.counterIncreaseButton).setOnClickListener { listener() }
    }
}
