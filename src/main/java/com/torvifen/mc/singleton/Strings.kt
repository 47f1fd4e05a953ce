/*
 * Resolves string resources from code that has no Context, using the application context stored by
 * initStrings.
 */
package com.torvifen.mc.singleton

import android.content.Context
import androidx.annotation.StringRes

private lateinit var appContext: Context

/**
 * Called once by the Application, before any [getString].
 */
fun initStrings(context: Context) {
    // Keeps only the application context, so no Activity passed in is retained.
    appContext = context.applicationContext
}

/**
 * Before initStrings runs, this throws, because the lateinit context is still unset.
 */
fun getString(@StringRes id: Int, vararg args: Any?): String =
    if (args.isEmpty()) appContext.getString(id) else appContext.getString(id, *args)
