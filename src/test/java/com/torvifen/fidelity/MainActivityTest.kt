/*
 * Checks under Robolectric that a newly created MainActivity, after create and start only, shows
 * the splash destination in its main navigation host.
 */
package com.torvifen.fidelity

import androidx.navigation.fragment.NavHostFragment
import com.torvifen.fidelity.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchShowsSplash() {
        // Reading the property initializes TestApp, which starts the HTTP stubs and sets
        // backend.url and tspay.url before the activity is built.
        TestApp.backend
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
    }
}
