/*
 * Builds the navigation directions for the login screen's recovery and sign-up actions; each one
 * carries only an action id and no arguments.
 */
package com.torvifen.mc.ui.auth.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.torvifen.mc.core.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginToRecovery(): NavDirections = ActionOnlyNavDirections(R.id.actionLoginToRecovery)

    fun actionLoginToSignUp(): NavDirections = ActionOnlyNavDirections(R.id.actionLoginToSignUp)
  }
}
