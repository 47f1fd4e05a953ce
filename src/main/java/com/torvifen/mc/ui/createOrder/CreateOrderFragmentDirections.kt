/*
 * Builds the navigation actions that leave the create-order screen. Actions without arguments use
 * ActionOnlyNavDirections; the rest are private data classes that pack their constructor values
 * into a Bundle under the property names. They are therefore reached only through the companion
 * factories, and two directions with equal arguments compare equal.
 */
package com.torvifen.mc.ui.createOrder

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R
import java.math.BigDecimal

/**
 * The private constructor allows no instances; everything is reached through the companion.
 */
class CreateOrderFragmentDirections private constructor() {
  private data class ActionCreateOrderToDeliveryDay(
    val selectingDeliveryTime: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionCreateOrderToDeliveryDay

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("selectingDeliveryTime", this.selectingDeliveryTime)
      return result
    }
  }

  private data class ActionCreateOrderToStripe(
    val salesPointId: Long,
    val orderId: String,
    val stripePublishableKey: String,
    val total: BigDecimal,
    val secret: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionCreateOrderToStripe

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("salesPointId", this.salesPointId)
      result.putString("orderId", this.orderId)
      result.putString("stripePublishableKey", this.stripePublishableKey)
      // BigDecimal has no Bundle put method of its own, so the total goes in as a Serializable and
      // must be read back the same way.
      result.putSerializable("total", this.total)
      result.putString("secret", this.secret)
      return result
    }
  }

  private data class ActionCreateOrderToTsPay(
    val salesPointId: Long,
    val orderId: String,
    val tsPayUrl: String,
    val tsPayTransaction: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionCreateOrderToTsPay

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("salesPointId", this.salesPointId)
      result.putString("orderId", this.orderId)
      result.putString("tsPayUrl", this.tsPayUrl)
      result.putString("tsPayTransaction", this.tsPayTransaction)
      return result
    }
  }

  companion object {
    /**
     * Each call returns a new NavDirections; only the three actions with arguments build their own
     * Bundle in getArguments.
     */
    fun actionCreateOrderToDeliveryType(): NavDirections = ActionOnlyNavDirections(R.id.actionCreateOrderToDeliveryType)

    fun actionCreateOrderToAddress(): NavDirections = ActionOnlyNavDirections(R.id.actionCreateOrderToAddress)

    fun actionCreateOrderToDeliveryDay(selectingDeliveryTime: Boolean): NavDirections =
        ActionCreateOrderToDeliveryDay(selectingDeliveryTime)

    fun actionCreateOrderToDeliveryTime(): NavDirections = ActionOnlyNavDirections(R.id.actionCreateOrderToDeliveryTime)

    fun actionCreateOrderToPaymentType(): NavDirections = ActionOnlyNavDirections(R.id.actionCreateOrderToPaymentType)

    fun actionCreateOrderToOtherDestination(): NavDirections = ActionOnlyNavDirections(R.id.actionCreateOrderToOtherDestination)

    /**
     * Both payment actions carry the sales point and order ids; Stripe adds the publishable key,
     * amount and secret, TsPay the payment page address and transaction id.
     */
    fun actionCreateOrderToStripe(salesPointId: Long, orderId: String, stripePublishableKey: String, total: BigDecimal, secret: String): NavDirections =
        ActionCreateOrderToStripe(salesPointId, orderId, stripePublishableKey, total, secret)

    fun actionCreateOrderToTsPay(salesPointId: Long, orderId: String, tsPayUrl: String, tsPayTransaction: String): NavDirections =
        ActionCreateOrderToTsPay(salesPointId, orderId, tsPayUrl, tsPayTransaction)
  }
}
