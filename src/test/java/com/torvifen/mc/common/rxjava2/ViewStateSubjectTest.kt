package com.torvifen.mc.common.rxjava2

import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewStateSubjectTest {

    @Test
    fun sourceAndUpdatesReplaceTheStateAndErrorsKeepIt() {
        val source = PublishSubject.create<McResult<Int>>()
        val subject = ViewStateSubject(observerProvider = { source }, mapper = { n: Int -> "n=$n" })
        assertTrue(subject.update { "$this!" }.blockingFirst().exception is McException.NullField)

        val states = subject.getViewState().test()
        source.onNext(McResult(1))
        subject.update { "$this!" }.blockingFirst()
        val error = IllegalStateException()
        source.onNext(error.toMcError())
        source.onNext(McResult(2))

        assertEquals(
            listOf("n=1" to null, "n=1!" to null, "n=1!" to error, "n=2" to null),
            states.values().map { it.viewState to it.exception }
        )
        assertEquals("n=2", subject.viewState)
    }
}
