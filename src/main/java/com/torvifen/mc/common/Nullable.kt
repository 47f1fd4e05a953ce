/*
 * Wraps possibly null values so reactive streams can carry them.
 */
package com.torvifen.mc.common

/**
 * Holds a value that may be null, for streams and subjects that cannot carry null.
 */
data class Nullable<T>(val value: T?)

fun <T> T?.toNullable(): Nullable<T> = Nullable(this)
