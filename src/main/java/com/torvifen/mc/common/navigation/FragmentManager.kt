/*
 * Extensions that keep one NavHostFragment per bottom navigation item in a FragmentManager and
 * switch between them by attaching and detaching rather than replacing, so each item keeps its own
 * navigation stack. changeBottomNavStack drives the switch. It finds both hosts by tag through
 * findNavHostFragmentByTag and pops any earlier bottom-nav transaction found by
 * bottomNavTransaction. It then commits one new back-stack transaction, named by getTransactionTag
 * and read back by getItemIdsFromTransactionTag. The caller-owned lateralBackStack records
 * selection order, and its last element is taken as the current item.
 */
package com.torvifen.mc.common.navigation

import android.util.SparseArray

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.torvifen.mc.core.R

fun FragmentManager.attachNavHostFragment(navHostFragment: NavHostFragment) {
    // setPrimaryNavigationFragment makes this host the first to receive system back presses, and
    // commitNow applies the change before returning.
    beginTransaction().attach(navHostFragment).setPrimaryNavigationFragment(navHostFragment)
            .commitNow()
}

fun FragmentManager.detachNavHostFragment(navHostFragment: NavHostFragment) {
    beginTransaction().detach(navHostFragment).commitNow()
}

fun FragmentManager.obtainNavHostFragment(
        fragmentTag: String,
        navGraphId: Int,
        @IdRes containerId: Int
): NavHostFragment {
    // Try to find existing instance of NavHostFragment
    var navHostFragment = findFragmentByTag(fragmentTag) as NavHostFragment?
    // If not, instantiate new NavHostFragment
    if (navHostFragment == null) {
        // Adding with commitNow puts the new host in the manager before it is returned, so a later
        // call with the same tag finds it instead of adding a duplicate.
        navHostFragment = NavHostFragment.create(navGraphId)
        beginTransaction()
                .add(containerId, navHostFragment, fragmentTag)
                .commitNow()
    }
    return navHostFragment
}

fun FragmentManager.findNavHostFragmentByTag(tag: String): NavHostFragment? {
    // The as? cast returns null both for a missing tag and for a fragment of another type, whereas
    // obtainNavHostFragment uses a plain cast.
    return findFragmentByTag(tag) as? NavHostFragment
}

val FragmentManager.bottomNavTransaction: String?
    get() {
        // This prefix matches names built by getTransactionTag but not tags from getFragmentTag.
        // Scanning from index 0 returns the oldest matching back-stack entry, or null when none
        // exists.
        val bottomNavigationTransactionPrefix = "bottomNavigationTransaction"
        val bottomNavigationTransactionCount = backStackEntryCount
        for (i in 0 until bottomNavigationTransactionCount) {
            val bottomNavigationTransactionEntry = getBackStackEntryAt(i)
            val bottomNavigationTransaction = bottomNavigationTransactionEntry.name
            if (bottomNavigationTransaction?.startsWith(bottomNavigationTransactionPrefix) == true) {
                return bottomNavigationTransaction
            }
        }
        return null
    }

fun FragmentManager.changeBottomNavStack(
        itemId: Int,
        bottomNavMap: SparseArray<FragInfo>,
        lateralBackStack: MutableList<Int>,
        poppingOldTransaction: MutableLiveData<Boolean>,
        navControllerLiveData: MutableLiveData<NavController>
): NavController? {
    // An id absent from the map returns null and changes neither fragments nor lateralBackStack;
    // lateralBackStack.last() below throws if the list is empty.
    val check = bottomNavMap.indexOfKey(itemId) >= 0
    if (!check) {
        return null
    }
    val selectFrom = bottomNavMap[lateralBackStack.last()]
            ?: throw Throwable("no old frag selected")
    val selectTo = bottomNavMap[itemId] ?: throw Throwable("no frag selected")

    val fFrom = findNavHostFragmentByTag(selectFrom.navHostFragmentTag)
            ?: throw Throwable("no old frag selected")
    val fTo = findNavHostFragmentByTag(selectTo.navHostFragmentTag)
            ?: throw Throwable("no frag selected")
    // Reselecting the current item commits nothing and leaves lateralBackStack untouched.
    if (selectTo == selectFrom) {
        return fFrom.navController
    }
    val tag = getTransactionTag(selectFrom.bottomNavigationItemId, selectTo.bottomNavigationItemId)
    apply {
        // Pop bottom navigation transactions before other ones
        val oldTransaction = bottomNavTransaction
        if (oldTransaction != null) {
            // Set to true before popping; nothing in this function sets it back to false.
            poppingOldTransaction.value = true
            popBackStackImmediate(oldTransaction, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Popping reverses the old transaction, which re-attaches its starting host (the first
            // id in its tag), so that host is detached again here.
            val oldSelectedFragment = findNavHostFragmentByTag(
                    bottomNavMap[oldTransaction.getItemIdsFromTransactionTag().first].navHostFragmentTag
            )
            oldSelectedFragment?.let(this::detachNavHostFragment)
        }
        navControllerLiveData.value = fTo.navController
        // Uses commit, not commitNow, so the switch runs asynchronously after
        // navControllerLiveData already points at fTo.
        beginTransaction()
                .setCustomAnimations(
                        R.anim.nav_default_enter_anim,
                        R.anim.nav_default_exit_anim,
                        R.anim.nav_default_pop_enter_anim,
                        R.anim.nav_default_pop_exit_anim
                )
                .attach(fTo)
                .setPrimaryNavigationFragment(fTo)
                .detach(fFrom)
                .addToBackStack(tag)
                .setReorderingAllowed(true)
                .commit()
    }
    // Moves the chosen id to the end so it is not listed twice, e.g. [1, 2, 3] selecting 2 becomes
    // [1, 3, 2].
    lateralBackStack.indexOf(selectTo.bottomNavigationItemId).takeIf { it != -1 }
            ?.let(lateralBackStack::removeAt)
    lateralBackStack.add(selectTo.bottomNavigationItemId)
    return fTo.navController
}

fun String.getItemIdsFromTransactionTag(): Pair<Int, Int> {
    // For "bottomNavigationTransaction#3#5" the split yields three parts and the result is Pair(3,
    // 5); a tag with fewer parts or non-numeric ids throws.
    val oldItemId = this.split("#")[1].toInt()
    val newItemId = this.split("#")[2].toInt()
    return Pair(oldItemId, newItemId)
}

fun getFragmentTag(bottomNavigationItemId: Int) = "bottomNavigation#$bottomNavigationItemId"

fun getTransactionTag(oldItemId: Int, newItemId: Int) =
        "bottomNavigationTransaction#$oldItemId#$newItemId"
