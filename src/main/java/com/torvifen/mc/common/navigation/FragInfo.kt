package com.torvifen.mc.common.navigation

import androidx.annotation.IdRes

/**
 * This data class takes extra parameters for initialization of the NavigationHost fragments.
 */
data class FragInfo(
    @IdRes val bottomNavigationItemId: Int, // Pass R.id of the NavigationBar menu item.
    @IdRes val graphId: Int, // Pass R.navigation of the same NavigationHost.
    val navHostFragmentTag: String,
    val isOnBackPressed: Boolean = false
)
