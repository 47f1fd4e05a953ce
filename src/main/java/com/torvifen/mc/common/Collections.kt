/*
 * Shared helpers: a null check that throws McException.NullField, a page mapping that keeps the
 * paging counters, and permutations, where [1,2,3] gives six orderings and an empty list gives
 * one.
 */
package com.torvifen.mc.common

import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McException

fun <T> T?.requiredField(name: String): T = this ?: throw McException.NullField(name)

fun <T, R> Page<T>.mapPage(transform: (T) -> R): Page<R> = Page(totalCount, records.map(transform), recordsSize, offset)

/**
 * Every ordering of the elements.
 */
fun <T> List<T>.permute(): List<List<T>> =
    if (size <= 1) listOf(this)
    else indices.flatMap { i -> (take(i) + drop(i + 1)).permute().map { listOf(this[i]) + it } }
