/*
 * Context helpers that fetch the input method manager and read colour attributes from the theme.
 */
package com.torvifen.mc.common.android

import android.content.Context
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

fun Context.getInputMethodManager(): InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // If the theme lacks the attribute, the ignored return of resolveAttribute is false and data
    // stays 0.
    return typedValue.data
}
