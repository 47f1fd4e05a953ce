/*
 * Result of the Rx pipelines, built by toMcSuccess and toMcError below and branched on with fold.
 */
package com.torvifen.mc.model.result

/**
 * A value or the exception that replaced it. A result is a success when it carries no exception.
 */
data class McResult<out T>(private val value: T?, val exception: Throwable? = null) {

    val success: Boolean
        get() = exception == null

    /**
     * Unchecked cast: read it only when success is true, as fold does, because a failure holds
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    val source: T
        get() = value as T

    fun successOrNull(): T? = if (success) value else null

    fun <R> fold(onException: (Throwable) -> R, onSuccess: (T) -> R): R =
        if (exception != null) onException(exception) else onSuccess(source)
}

fun <T> Throwable.toMcError(): McResult<T> = McResult(null, this)

fun <T> T.toMcSuccess(): McResult<T> = McResult(this)
