/*
 * Builds NavDirections for moves from the splash and welcome screens to the main screen or the
 * sales-point list. Each factory wraps one action id from R in an ActionOnlyNavDirections, which
 * carries no arguments, so callers pass the result straight to a NavController.
 */
package com.torvifen.fidelity

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class MainNavigationDirections private constructor() {
  companion object {
    /**
     * Each function returns a new object per call; the action ids must exist in the navigation
     * graph, or navigation fails at runtime.
     */
    fun actionSplashToMain(): NavDirections = ActionOnlyNavDirections(R.id.actionSplashToMain)

    fun actionSplashToSalesPoints(): NavDirections = ActionOnlyNavDirections(R.id.actionSplashToSalesPoints)

    fun actionWelcomeToMain(): NavDirections = ActionOnlyNavDirections(R.id.actionWelcomeToMain)

    fun actionWelcomeToSalesPoints(): NavDirections = ActionOnlyNavDirections(R.id.actionWelcomeToSalesPoints)
  }
}
