package com.torvifen.mc.common.navigation

import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torvifen.mc.core.R

internal class BottomNavigationBackStackChangedListener(
    private val findBottomNavigationView: () -> BottomNavigationView?,
    private val fragmentManager: FragmentManager,
    private val bottomNavMap: SparseArray<FragInfo>,
    private val poppingOldTransaction: MutableLiveData<Boolean>,
    private val queue: MutableList<QueueAction>,
    private val lateralBackStack: MutableList<Int>,
    private val navControllerLiveData: MutableLiveData<NavController>
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // Popping an old transaction triggers this callback once. The flag is consumed and cleared
        // so that one notification skips the lateral back stack handling.
        if (poppingOldTransaction.value == true) {
            poppingOldTransaction.value = false
            return
        }
        // No bottom-nav transaction on top means a tab transaction was just popped, so the tab
        // stack and the checked menu item follow it back.
        if (fragmentManager.bottomNavTransaction == null) {
            // Reset deepLink queue.
            queue.clear()

            // Remove the current tab from the lateral back stack and check the previous one.
            lateralBackStack.removeAt(lateralBackStack.lastIndex)
            // Re-checks the menu item of the tab now on top; nothing is re-checked when the stack
            // became empty.
            lateralBackStack.lastOrNull()?.let { findBottomNavigationView()?.menu?.findItem(it)?.isChecked = true }
            // Check if user came to this fragment from any other destination. If so, go back to it.
            val size = lateralBackStack.size
            // With two or more tabs left, a new back-stack transaction re-attaches the top tab and
            // detaches the one below it, tagged with both item ids.
            if (size > 1) {
                val last = bottomNavMap[lateralBackStack.last()]

                // Find the fragment which is now visible - It is supposed to be attached.
                val visibleFragment = (fragmentManager.findFragmentByTag(last.navHostFragmentTag)
                    ?: throw Throwable("Mismatching fragments"))

                // Find nextToShowFragment and detach it.
                val nextToShowHostInfo = bottomNavMap[lateralBackStack[lateralBackStack.lastIndex - 1]]
                val nextToShowFragment = fragmentManager.findFragmentByTag(nextToShowHostInfo.navHostFragmentTag)
                    ?: throw Throwable("Mismatching fragments")

                // Run actions with selected transition animations.
                fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim, R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim)
                    .attach(visibleFragment)
                    .setPrimaryNavigationFragment(visibleFragment)
                    .detach(nextToShowFragment)
                    .addToBackStack(getTransactionTag(nextToShowHostInfo.bottomNavigationItemId, last.bottomNavigationItemId))
                    .setReorderingAllowed(true)
                    .commit()
                (visibleFragment as? NavHostFragment)?.let { navControllerLiveData.value = it.navController }
            }

            // Only the starting tab is left.
            if (lateralBackStack.size == 1) {
                // With one tab left, it is attached and made primary without a back-stack entry,
                // since there is no earlier tab to return to.
                val last = bottomNavMap[lateralBackStack.last()]

                // Find the fragment which is now visible - It is supposed to be attached.
                val visibleFragment = (fragmentManager.findFragmentByTag(last.navHostFragmentTag)
                    ?: throw Throwable("Mismatching fragments"))

                fragmentManager.beginTransaction()
                    .attach(visibleFragment)
                    .setPrimaryNavigationFragment(visibleFragment)
                    .commit()
                (visibleFragment as? NavHostFragment)?.let { navControllerLiveData.value = it.navController }
            }
        }

        // Any deepLink queue action will be executed here.
        if (queue.any()) {
            // Queued deep-link actions run in order against the controller set above. If there is
            // no controller, they are skipped. The queue is emptied either way.
            queue.forEach {
                when (it) {
                    is QueueAction.Direction -> navControllerLiveData.value?.navigate(it.direction)
                    is QueueAction.Destination -> navControllerLiveData.value?.navigate(it.destination)
                    is QueueAction.Pop -> navControllerLiveData.value?.popBackStack(it.destination, true)
                }
            }
            queue.clear()
        }

        // Navigate to the graph if the controller has no current destination.
        navControllerLiveData.value?.also {
            // A controller left with no current destination is sent to its graph id so it shows
            // content again.
            if (it.currentDestination == null) it.navigate(it.graph.id)
        }
    }

}
