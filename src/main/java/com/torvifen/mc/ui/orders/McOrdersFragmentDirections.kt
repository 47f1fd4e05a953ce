/*
 * The single navigation action from the orders list to an order's detail, carrying orderId under
 * the key that McOrderDetailsFragmentArgs reads.
 */
package com.torvifen.mc.ui.orders

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R

class McOrdersFragmentDirections private constructor() {
  private data class ActionOrdersToOrderDetail(val orderId: String) : NavDirections {
    override fun getActionId(): Int = R.id.actionOrdersToOrderDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      return result
    }
  }

  companion object {
    fun actionOrdersToOrderDetail(orderId: String): NavDirections = ActionOrdersToOrderDetail(orderId)
  }
}
