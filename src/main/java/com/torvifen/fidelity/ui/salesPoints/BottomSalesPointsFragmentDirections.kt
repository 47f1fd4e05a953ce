/*
 * Provides the single navigation action from the bottom sales point list, which opens a sales
 * point's detail with its id packed into the argument bundle.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class BottomSalesPointsFragmentDirections {
  /**
   * Equality and hashing depend on the id only, so actions for the same sales point are
   * interchangeable as values.
   */
  private class SalesPointDetailAction(
    val salesPointId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionSalesPointsToSalesPointDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The id is stored as a long under "salesPointId" and is the bundle's sole entry.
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
    fun actionSalesPointsToSalesPointDetail(salesPointId: Long): NavDirections = SalesPointDetailAction(salesPointId
        )
  }
}
