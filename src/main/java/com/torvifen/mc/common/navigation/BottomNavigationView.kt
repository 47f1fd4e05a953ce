/*
 * Keeps one NavHostFragment per bottom navigation tab, each with its own graph and back stack, in
 * a single container. initializeNavHostFragments creates them and attaches only the selected tab.
 * setupDeepLinks switches to the tab whose graph accepts an intent, and setupItemReselected resets
 * a tab when it is tapped again. The selected controller is published through the given LiveData,
 * and the lateral back stack records the current tab.
 */
package com.torvifen.mc.common.navigation

import android.content.Intent
import android.util.SparseArray
import androidx.annotation.IdRes
import androidx.core.util.forEach
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.fragment.app.FragmentManager

/**
 * Reads selectedItemId, so the tab selected at call time is the one attached, published and
 * recorded.
 */
internal fun BottomNavigationView.initializeNavHostFragments(
    bottomNavMap: SparseArray<FragInfo>,
    @IdRes containerId: Int,
    fragmentManager: FragmentManager,
    navControllerLiveData: MutableLiveData<NavController>,
    lateralBackStack: MutableList<Int>
) {
    // Rebuilt from scratch: it ends up holding only the selected tab's item id, or stays empty if
    // no entry matches the selected item.
    lateralBackStack.clear()
    // Every tab's host fragment is obtained up front so each exists under its tag. Only the
    // selected one stays attached and becomes the published controller.
    var selectedNavHostFragment: NavHostFragment? = null
    bottomNavMap.forEach { _, fragInfo ->
        // Obtain the NavHostFragment for each tab.
        val navHostFragment = fragmentManager.obtainNavHostFragment(
            fragInfo.navHostFragmentTag,
            fragInfo.graphId,
            containerId)

        // Attach the fragment of the selected item, detach the others.
        if (this.selectedItemId == fragInfo.bottomNavigationItemId) {
            // LiveData.setValue must be called on the main thread.
            navControllerLiveData.value = navHostFragment.navController
            lateralBackStack.add(fragInfo.bottomNavigationItemId)
            selectedNavHostFragment = navHostFragment
        }
        fragmentManager.detachNavHostFragment(navHostFragment)
    }
    // Attached after the others are detached: a detached host clears the container's
    // NavController, which the attached host sets and needs again when its view is destroyed.
    selectedNavHostFragment?.let(fragmentManager::attachNavHostFragment)
}

internal fun BottomNavigationView.setupDeepLinks(fragmentManager: FragmentManager, @IdRes containerId: Int, intent: Intent?, bottomNavMap: SparseArray<FragInfo>) {
    // Deep Link to the correct NavHostFragment tab.
    intent?.let {
        // Every tab's controller is offered the intent, and handleDeepLink navigates the tab whose
        // graph matches. When several tabs match, later entries in map order overwrite the
        // selection.
        bottomNavMap.forEach { _, fragInfo ->
            val navHostFragment = fragmentManager.obtainNavHostFragment(
                fragInfo.navHostFragmentTag,
                fragInfo.graphId,
                containerId)

            // handleDeepLink returns false when the intent has no deep link that this tab's graph
            // matches, so that tab is left as it is.
            if (navHostFragment.navController.handleDeepLink(it) &&
                this.selectedItemId != fragInfo.bottomNavigationItemId) {
                // Setting selectedItemId selects the item as a tap would, so the selection
                // listeners run.
                this.selectedItemId = fragInfo.bottomNavigationItemId
            }
        }
    }
}

/**
 * The map is looked up by the reselected item id, and the host is found by its tag, so it must
 * already have been added under that tag by initializeNavHostFragments.
 */
internal fun BottomNavigationView.setupItemReselected(fragmentManager: FragmentManager, bottomNavMap: SparseArray<FragInfo>) {
    // Reselecting the current tab pops its controller back to the graph's start destination,
    // keeping that destination because inclusive is false.
    setOnNavigationItemReselectedListener {
        // This determines the tag of the current NavHostFragment.
        val newlySelectedNavHostFragmentTag = bottomNavMap[it.itemId].navHostFragmentTag
        // This finds the visible navHostFragment and retrieves its controller.
        val newlySelectedNavHostFragmentNavController = (fragmentManager.findFragmentByTag(newlySelectedNavHostFragmentTag) as NavHostFragment).navController
        // This pops the NavController's backstack to the start destination.
        newlySelectedNavHostFragmentNavController.popBackStack(newlySelectedNavHostFragmentNavController.graph.startDestination, false)
    }
}
