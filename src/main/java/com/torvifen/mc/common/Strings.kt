/*
 * String checks and an HTML wrapper for web views. A null string is never a valid email, and
 * nullIfBlank turns blank text into null.
 */
package com.torvifen.mc.common

import android.util.Patterns

fun String?.isValidEmail(): Boolean = this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Empty text is also blank, so this is the same test as isNullOrBlank.
 */
fun CharSequence?.isNullOrEmptyOrBlank(): Boolean = this.isNullOrBlank()

fun String.nullIfBlank(): String? = if (isBlank()) null else this

/**
 * Wraps an HTML fragment so it fits a web view [width] pixels wide.
 */
fun String.addHtmlStyle(width: Int): String =
    "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>" +
            "body{margin:0;max-width:${width}px;word-wrap:break-word;} img,iframe,table{max-width:100%;height:auto;}" +
            "</style></head><body>$this</body></html>"
