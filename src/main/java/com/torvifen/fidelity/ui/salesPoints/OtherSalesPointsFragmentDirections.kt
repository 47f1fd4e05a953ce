/*
 * Supplies the detail navigation action for the back-arrow variant of the sales point list,
 * carrying the chosen sales point id as its only argument.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.fidelity.R

class OtherSalesPointsFragmentDirections {
  /**
   * Instances are compared and hashed by id alone, so two instances for one sales point are equal.
   */
  private class SalesPointDetailAction(
    val salesPointId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionSalesPointsToSalesPointDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The id travels as a long under the key "salesPointId".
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
