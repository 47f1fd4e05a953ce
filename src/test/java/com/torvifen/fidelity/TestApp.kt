/*
 * Shared singleton for the Robolectric tests. The first access runs init, which starts both HTTP
 * stubs and records their URLs as system properties, so it must happen before any code reads
 * backend.url or tspay.url. launch builds MainActivity and then calls settle, which pumps the main
 * looper until it stays quiet. screenshot draws an already laid-out window into a PNG.
 */
package com.torvifen.fidelity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Starts the stand-ins once per test JVM, points the app's settings at them, and drives MainActivity as its host. */
object TestApp {
    val backend = stubs.BackendStub()
    val tsPay = stubs.TsPayStub()

    init {
        // The port that start returns goes into the URL, and every test in this JVM reuses the
        // same backend.
        System.setProperty("backend.url", "http://127.0.0.1:${backend.start(0)}/")
        System.setProperty("tspay.url", "http://127.0.0.1:${tsPay.start(0)}/")
    }

    /** Each test gets a new activity; the process-wide navigator must not keep the previous test's tabs. */
    fun launch(): MainActivity {
        FiNavigator.bottomNavigator = null
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    /** Runs the main looper, with its clock, until no task is due and the background work has come back. */
    fun settle(timeoutMs: Long = 10_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        var quiet = 0
        while (quiet < 8 && System.currentTimeMillis() < end) {
            val next = looper.nextScheduledTaskTime.toMillis()
            // A round counts as busy when the looper still has work or its next task is due within
            // two seconds on the uptime clock; a time of zero means nothing is scheduled.
            val busy = !looper.isIdle || (next != 0L && next - SystemClock.uptimeMillis() < 2_000)
            looper.idleFor(Duration.ofMillis(100))
            // Eight quiet rounds in a row end the wait, and any busy round starts the count again;
            // after timeoutMs of real time the loop ends anyway.
            quiet = if (busy) 0 else quiet + 1
            // The real sleep gives background threads time to post their results back to the main
            // looper.
            Thread.sleep(25)
        }
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // The size comes from the decor view, so the activity must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
