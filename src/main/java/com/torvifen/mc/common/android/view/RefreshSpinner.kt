/*
 * Gives a SwipeRefreshLayout a spinner tinted with the theme's colorSecondary, which both
 * constructors resolve through this view's context.
 */
package com.torvifen.mc.common.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvifen.mc.common.android.resolveColorAttribute
import com.torvifen.mc.core.R

class RefreshSpinner : SwipeRefreshLayout {

    /**
     * Creates the spinner tinted with the secondary color.
     *
     * @param context   The context.
     */
    constructor(context: Context) : super(context) {
        // setColorSchemeColors cycles through the colors it is given, so passing the same color
        // twice keeps the spinner one steady color.
        setColorSchemeColors(
            this.context.resolveColorAttribute(R.attr.colorSecondary),
            this.context.resolveColorAttribute(R.attr.colorSecondary)
        )
    }

    /**
     * Creates the spinner tinted with the secondary color.
     *
     * @param context   The context.
     * @param attrs     The attribute set.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // Repeats the tinting for the XML inflation path, so spinners declared in layouts get the
        // same color.
        setColorSchemeColors(
            this.context.resolveColorAttribute(R.attr.colorSecondary),
            this.context.resolveColorAttribute(R.attr.colorSecondary)
        )
    }
}
