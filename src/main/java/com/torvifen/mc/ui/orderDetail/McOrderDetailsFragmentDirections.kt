/*
 * Navigation actions leading to the Stripe and TsPay payment screens. Each private direction pairs
 * an action id with the bundle of its arguments. The companion functions are the only way to build
 * them, since the outer class can't be constructed.
 */
package com.torvifen.mc.ui.orderDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.orders.McOrderTsPayFragmentArgs
import com.torvifen.mc.ui.stripe.StripeFragmentArgs

class McOrderDetailsFragmentDirections private constructor() {
  private data class OpenStripePayment(val args: StripeFragmentArgs) : NavDirections {
    override fun getActionId(): Int = R.id.openStripePayment

    /**
     * These keys must match the names the Stripe screen reads back; total is stored as a
     * Serializable.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("salesPointId", args.salesPointId)
      result.putString("orderId", args.orderId)
      result.putString("stripePublishableKey", args.stripePublishableKey)
      result.putSerializable("total", args.total)
      result.putString("secret", args.secret)
      return result
    }
  }

  private data class OpenTsPayPayment(val args: McOrderTsPayFragmentArgs) : NavDirections {
    override fun getActionId(): Int = R.id.openTsPayPayment

    /**
     * The TsPay arguments turn themselves into a bundle.
     */
    override fun getArguments(): Bundle = args.toBundle()
  }

  companion object {
    fun openStripePayment(args: StripeFragmentArgs): NavDirections = OpenStripePayment(args)

    fun openTsPayPayment(args: McOrderTsPayFragmentArgs): NavDirections = OpenTsPayPayment(args)
  }
}
