/*
 * Runs as one Robolectric test with native graphics, so real pixels are drawn. TestApp.launch
 * settles the main looper before anything is read, so the printed texts and the picture show the
 * screen after its background loading has come back.
 */
package com.torvifen.fidelity

import com.torvifen.mc.ui.orders.OrdersSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command: MainActivity on Robolectric against the stand-ins; prints the screen's texts, saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val activity = TestApp.launch()
        println("Screen texts:")
        OrdersSupport(activity).texts().filter { it.isNotBlank() }.forEach { println("  $it") }
        // The path comes from the screenshot system property, or else target/screen.png relative
        // to the working directory.
        val file = File(System.getProperty("screenshot", "target/screen.png"))
        TestApp.screenshot(activity, file)
        println("Screenshot: ${file.absolutePath}")
    }
}
