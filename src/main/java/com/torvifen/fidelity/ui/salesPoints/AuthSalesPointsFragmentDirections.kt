/*
 * Builds the navigation actions available from the auth sales point list. There is a detail action
 * that carries the chosen sales point id in its argument bundle, an argument-free action to the
 * main screen, and splash and welcome actions that are handed on to MainNavigationDirections.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.fidelity.MainNavigationDirections
import com.torvifen.fidelity.R

class AuthSalesPointsFragmentDirections {
  /**
   * The action's identity is its id alone, so two actions for the same sales point compare equal
   * and hash alike.
   */
  private class SalesPointDetailAction(
    val salesPointId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionSalesPointsToSalesPointDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "salesPointId" holds the only argument, and the receiver must read the long back
      // with this same key.
      result.putLong("salesPointId", this.salesPointId)
      return result
    }

    override fun hashCode(): Int {
      return salesPointId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as SalesPointDetailAction
      if (salesPointId != other.salesPointId) return false

      return true
    }

    override fun toString(): String {
      return "ActionSalesPointsToSalesPointDetail(salesPointId=$salesPointId)"
    }
  }

  companion object {
    fun actionSalesPointsToMain(): NavDirections = ActionOnlyNavDirections(R.id.actionSalesPointsToMain)

    fun actionSalesPointsToSalesPointDetail(salesPointId: Long): NavDirections = SalesPointDetailAction(salesPointId
        )

    fun actionSplashToMain(): NavDirections = MainNavigationDirections.actionSplashToMain()

    fun actionSplashToSalesPoints(): NavDirections = MainNavigationDirections.actionSplashToSalesPoints()

    fun actionWelcomeToMain(): NavDirections = MainNavigationDirections.actionWelcomeToMain()

    fun actionWelcomeToSalesPoints(): NavDirections = MainNavigationDirections.actionWelcomeToSalesPoints()
  }
}
