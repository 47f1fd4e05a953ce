/*
 * Checks that a view wired with onClickResult sends a new request for a click that comes after the
 * previous shared request has answered. Only the computation scheduler is a virtual clock. The io
 * and main-thread schedulers run work on the calling thread.
 */
package com.torvifen.mc.common.rxjava2

import android.view.View
import com.torvifen.mc.model.result.toMcError
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnClickResultTest {

    @After
    fun tearDown() {
        // Resetting both plugin sets keeps the replaced schedulers from leaking into later tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aClickIsTakenAgainOnceTheSharedRequestHasAnswered() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        var requests = 0
        var stops = 0
        val view = View(RuntimeEnvironment.getApplication())
        // Each subscription counts one request and answers with an error result built from an
        // IllegalStateException.
        val request = Observable.fromCallable { requests++; IllegalStateException().toMcError<Unit>() }
        // Every answer is an error, and stops counts how often the last callback ran.
        view.onClickResult(request, {}, { stops++ }).subscribe()

        view.performClick()
        // One virtual second passes between the clicks, the only time the code under test sees
        // pass.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        view.performClick()

        // Two requests and two callback runs show that the second click was not dropped.
        assertEquals(2 to 2, requests to stops)
    }
}
