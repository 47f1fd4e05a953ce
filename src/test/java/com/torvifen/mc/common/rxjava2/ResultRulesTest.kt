/*
 * Checks QuerySubject's paging rules with a loader that serves the numbers 0 to 2 in pages of two.
 * The io scheduler runs work on the calling thread, so blockingFirst sees each page at once.
 */
package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.toMcError
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ResultRulesTest {

    @Before
    fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun querySubjectAppendsPagesUntilTheLastAndClearsOnError() {
        var fail = false
        // Page(3, ...) serves three records in all: offset 0 gives [0, 1], and offset 2 gives [2]
        // because minOf caps the end at 3.
        val subject = QuerySubject<Int, Unit>(pageSize = 2) { offset, size, _ ->
            if (fail) Observable.just(McException.NoNetwork.toMcError())
            else justResult(Page(3, (offset until minOf(offset + size, 3)).toList(), null, offset))
        }
        subject.nextPage().blockingFirst()
        subject.nextPage().blockingFirst()
        val last = subject.records().blockingFirst()
        // The two pages are appended into [0, 1, 2], and the subject marks itself complete after
        // the last one.
        assertEquals(listOf(0, 1, 2) to true, last.records to last.completed)
        fail = true
        // A failing refresh must drop the records already held and expose the NoNetwork error.
        subject.refresh().blockingFirst()
        val failed = subject.records().blockingFirst()
        assertEquals(emptyList<Int>() to McException.NoNetwork, failed.records to failed.exception)
    }
}
