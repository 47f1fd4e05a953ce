/*
 * Reacts to a successful order creation. A completed result shows and animates the check view,
 * while Stripe and TsPay results navigate to the matching payment screen with the result's
 * identifiers. Any other SuccessResult does nothing.
 */
package unnamed

import androidx.core.view.isVisible
import com.torvifen.mc.common.android.view.AnimatedCheckView
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.createOrder.CreateOrderFragment
import com.torvifen.mc.ui.createOrder.CreateOrderFragmentDirections
import com.torvifen.mc.ui.createOrder.viewState.SuccessResult

class CreateOrderResultNavigation(
    val fragment: CreateOrderFragment,
    val result: SuccessResult
) : () -> (Unit) {

    override fun invoke() {
        if (result is SuccessResult.Completed) {
            // requireView throws if the fragment has no view, so this must run only while the
            // fragment's view exists.
            val animatedCheckView = fragment.requireView().findViewById<AnimatedCheckView>(R.id.animatedCheckView)
            animatedCheckView.isVisible = true
            animatedCheckView.animateCheck()
        } else {
            if (result is SuccessResult.ToStripe) {
                // Passes the sales point, order, publishable key, amount and client secret, in
                // that order.
                fragment.navigator.navigate(CreateOrderFragmentDirections.actionCreateOrderToStripe(result.salesPointId, result.orderId, result.stripePublishableKey, result.amount, result.stripeClientSecret))
            } else {
                if (result is SuccessResult.ToTsPay) {
                    fragment.navigator.navigate(CreateOrderFragmentDirections.actionCreateOrderToTsPay(result.salesPointId, result.orderId, result.tsPayUrl, result.trxId))
                }
            }
        }
    }

}
