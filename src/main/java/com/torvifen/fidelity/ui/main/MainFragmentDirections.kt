/*
 * Exposes navigation directions for the main fragment. Two actions are built here from action ids,
 * while the splash and welcome actions are forwarded to MainNavigationDirections so callers can
 * reach them through this class.
 */
package com.torvifen.fidelity.ui.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.fidelity.MainNavigationDirections
import com.torvifen.fidelity.R

class MainFragmentDirections private constructor() {
  companion object {
    fun actionSplashToMain(): NavDirections =
        MainNavigationDirections.actionSplashToMain()

    /**
     * ActionOnlyNavDirections holds just the action id and returns an empty arguments bundle, so
     * this action carries no arguments.
     */
    fun actionMainToCreateOrder(): NavDirections = ActionOnlyNavDirections(R.id.actionMainToCreateOrder)

    fun actionSplashToSalesPoints(): NavDirections = MainNavigationDirections.actionSplashToSalesPoints()

    fun actionWelcomeToMain(): NavDirections = MainNavigationDirections.actionWelcomeToMain()

    fun actionWelcomeToSalesPoints(): NavDirections =
        MainNavigationDirections.actionWelcomeToSalesPoints()

    fun actionMainFragmentToWelcome(): NavDirections =
        ActionOnlyNavDirections(R.id.actionMainFragmentToWelcome)
  }
}
