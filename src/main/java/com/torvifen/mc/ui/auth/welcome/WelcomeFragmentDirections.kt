/*
 * Builds argument-free navigation directions from the welcome screen to sign-up or login, each
 * wrapping only the matching action resource id.
 */
package com.torvifen.mc.ui.auth.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R

class WelcomeFragmentDirections {
    companion object {
        fun actionWelcomeToSignUp(): NavDirections = ActionOnlyNavDirections(R.id.actionWelcomeToSignUp)
        fun actionWelcomeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.actionWelcomeToLogin)
    }
}
