/*
 * Connects a BottomNavigationView inside a container fragment to one nav host fragment per menu
 * item. Construction sets up the nav hosts and registers a back-stack listener, and both share the
 * backStack, isProcessing, queue and currentNavController state with this class. onViewCreated
 * then installs selection, reselection and deep-link handling. A tap goes through
 * changeBottomNavStack, which updates that shared state. processQueue runs queued actions at once
 * when their item is already on top; otherwise it switches to the item and leaves the queue to the
 * listener. The fragment is held weakly, so every call does nothing once the fragment or its view
 * is gone.
 */
package com.torvifen.mc.common.navigation

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * @param bottomNavMap navigation items keyed with [MenuItem.getItemId]
 * @param bottomNavigationViewId [BottomNavigationView]'s id to use with [android.view.View.findViewById]
 * @param containerFragment parent [Fragment] that will contain both the [BottomNavigationView] and the nav host
 * container
 * @param navHostContainerId nav host container's id
 * @param onBackPressed custom callback that will be invoked when an item whose [FragInfo] is marked as on back
 * pressed gets selected
 */
abstract class ABottomNavigator(
    containerFragment: Fragment,
    private val bottomNavMap: SparseArray<FragInfo>,
    private val bottomNavigationViewId: Int,
    private val navHostContainerId: Int,
    private val onBackPressed: () -> Unit = { }
) {

    /**
     * Keep only a [WeakReference] to the fragment.
     */
    private val containerFragmentRef = WeakReference(containerFragment)

    /**
     * The list of IDs of the bottom navigator [BottomNavigationView] with
     * the order in which they were selected.
     */
    private val backStack: MutableList<Int> = mutableListOf()

    /**
     * Whether the controller is processing an action or not.
     */
    private val isProcessing = MutableLiveData<Boolean>().apply { value = false }

    /**
     * The [NavController] that's currently active.
     */
    private val currentNavController = MutableLiveData<NavController>()

    /**
     * The queue containing actions to perform after the
     * controller stops processing the current action.
     */
    private val queue = mutableListOf<QueueAction>()

    // This runs during construction, so the container fragment's view must already exist: if
    // findBottomNavigationView returns null, neither the nav hosts nor the back-stack listener are
    // set up, and no later call retries.
    init {
        // It can be null if the container fragment is gone.
        val fragmentManager = findChildFragmentManager()
        // Try to setup the fragments.
        if (fragmentManager != null) {
            findBottomNavigationView()?.let { bottomNavigationView ->
                bottomNavigationView.initializeNavHostFragments(
                    bottomNavMap,
                    navHostContainerId,
                    fragmentManager,
                    currentNavController,
                    backStack
                )
                // The listener gets a function reference rather than the view, so it looks the
                // view up on each change, and it gets the same mutable objects, so changes made
                // here or there are seen on both sides.
                fragmentManager.addOnBackStackChangedListener(
                    BottomNavigationBackStackChangedListener(
                        ::findBottomNavigationView,
                        fragmentManager,
                        bottomNavMap,
                        isProcessing,
                        queue,
                        backStack,
                        currentNavController
                    )
                )
            }
        }
    }

    /**
     * Utility function that tries to find the [BottomNavigationView] inside the view of the container fragment.
     */
    private fun findBottomNavigationView(): BottomNavigationView? {
        // Returns null when the fragment has been collected, has no view yet or any more, or the
        // id is not found in it.
        return containerFragmentRef.get()?.view?.findViewById(bottomNavigationViewId)
    }

    /**
     * Utility function that gets a scope-aware [FragmentManager] (i.e. the
     * 'local' fragment manager for a fragment).
     */
    private fun findChildFragmentManager(): FragmentManager? {
        return containerFragmentRef.get()?.childFragmentManager
    }

    /**
     * Utility function used to navigate to a destination in the current navigation graph.
     */
    fun navigate(destination: Int) {
        // Does nothing until a nav controller has been stored in currentNavController.
        currentNavController.value?.navigate(destination)
    }

    /**
     * Setups the bottom navigator handlers and all the deep
     * links in the bottom navigation views children.
     */
    fun onViewCreated() {
        val fragmentManager = findChildFragmentManager()
        if (fragmentManager != null) {
            // The handler's return value decides whether the tapped item becomes checked: unknown
            // ids, the current item and back-press items return false, and a real switch returns
            // true only when changeBottomNavStack gives a non-null result.
            findBottomNavigationView()?.let { bottomNavigationView ->
                // Set up a bottom nav item controller to manage fragments.
                bottomNavigationView.setOnNavigationItemSelectedListener handler@{ item: MenuItem ->
                    bottomNavMap[item.itemId] ?: return@handler false
                    // If we're already in the user selected fragment, we do nothing.
                    if (bottomNavigationView.selectedItemId == item.itemId) {
                        // Don't notify the listener that the item has been selected.
                        return@handler false
                    }
                    // If the bottom nav item is an event to fire, then we fire the lambda and do nothing.
                    if (bottomNavMap[item.itemId].isOnBackPressed) {
                        // A back-press item only fires the callback; it never becomes selected and
                        // never changes the stacks.
                        onBackPressed()
                        // Don't notify the listener that the item has been selected.
                        return@handler false
                    }
                    // Perform a transaction inside the fragment manager to show the chosen fragment.
                    fragmentManager.changeBottomNavStack(
                        item.itemId,
                        bottomNavMap,
                        backStack,
                        isProcessing,
                        currentNavController
                    ) != null
                }
                // Here we allow the developer to define behaviors to be executed if the user re-selects an item.
                bottomNavigationView.setupItemReselected(fragmentManager, bottomNavMap)
                // Handle deep link.
                bottomNavigationView.setupDeepLinks(
                    fragmentManager,
                    navHostContainerId,
                    containerFragmentRef.get()?.activity?.intent,
                    bottomNavMap
                )
            }
        }
    }

    /**
     * Process the [QueueAction] list stored inside the [queue].
     */
    fun processQueue(itemId: Int, actions: List<QueueAction>) {
        // The queue is cleared and refilled in place rather than replaced, because this same list
        // instance was handed to the back-stack listener at construction.
        queue.clear()
        queue.addAll(actions)
        // If the requested item is the current one, then we process the queue now
        // (otherwise the queue is handed to the back stack listener).
        if (backStack.lastOrNull() != itemId) {
            // The last entry of backStack is the visible item. With backStack [A, B], asking for A
            // switches stacks and leaves the queue to the listener, while asking for B runs the
            // queue right away.
            val fragmentManager = findChildFragmentManager()
            // Not in the current view: switch to the requested item.
            fragmentManager?.changeBottomNavStack(itemId, bottomNavMap, backStack, isProcessing, currentNavController)
            // Marks the item checked in the menu, so the bar matches the stack that was switched
            // in code.
            findBottomNavigationView()?.menu?.findItem(itemId)?.isChecked = true
        } else {
            // Runs the queue on the active controller; nothing runs if no controller has been set
            // yet.
            currentNavController.value?.processQueue(queue)
        }
    }

    /**
     * Utility function used to navigate with a [NavDirections] in the current navigation graph.
     */
    fun navigate(direction: NavDirections) {
        // Like the destination overload, this does nothing until a controller is active.
        currentNavController.value?.navigate(direction)
    }
}
