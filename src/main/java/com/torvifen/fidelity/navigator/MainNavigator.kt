/*
 * Forwards navigation calls to the NavController of the activity's mainNavHostFragment. Every call
 * looks the controller up again and does nothing when that fragment is missing or is not a
 * NavHostFragment.
 */
package com.torvifen.fidelity.navigator

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.main.MainActivity

class MainNavigator(private val activity: MainActivity) {

    /**
     * Recomputed on each read and never cached, so it follows whichever host fragment is attached.
     */
    private val navController: NavController?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as? NavHostFragment)?.navController

    fun currentDestination(): Int? = navController?.currentDestination?.id

    fun navigate(@IdRes id: Int) {
        navController?.navigate(id)
    }

    fun navigate(directions: NavDirections) {
        navController?.navigate(directions)
    }

    fun popBackStack(@IdRes destinationId: Int, inclusive: Boolean) {
        navController?.popBackStack(destinationId, inclusive)
    }
}
