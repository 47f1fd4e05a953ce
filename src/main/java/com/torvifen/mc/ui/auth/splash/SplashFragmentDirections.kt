/*
 * Provides the argument-free navigation action from splash to welcome through a static factory.
 */
package com.torvifen.mc.ui.auth.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashToWelcome(): NavDirections = ActionOnlyNavDirections(R.id.actionSplashToWelcome)
  }
}
