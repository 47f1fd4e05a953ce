/*
 * Builds the navigation action from home to the contact dialog, wrapping a boolean in a private
 * NavDirections with a fixed action id and an arguments bundle that carries the boolean under the
 * key isEmail.
 */
package com.torvifen.fidelity.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class HomeFragmentDirections private constructor() {
  private data class ActionHomeToContactDialog(
    val isEmail: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionHomeToContactDialog

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isEmail", this.isEmail)
      return result
    }
  }

  companion object {
    fun actionHomeToContactDialog(isEmail: Boolean): NavDirections =
        ActionHomeToContactDialog(isEmail)
  }
}
