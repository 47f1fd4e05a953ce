/*
 * Dialog click listener that copies the shown order into the cart on the io scheduler, then
 * navigates to the cart on main for each emitted result.
 */
package unnamed

import android.content.DialogInterface
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.ui.orderDetail.McOrderDetailsFragment

class CopyOrderClickListener(val fragment: McOrderDetailsFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        with(fragment) {
            viewModel.copyOrderToCart()
                    .subscribeOn(AppScheduler.io)
                    .observeOn(AppScheduler.main)
                    .subscribeResultThenDispose(
                            onNext = {
                                navigator.navigateToCart()
                            }
                    )
        }
        // Dismissal happens right after subscribing and does not wait for the copy result.
        di!!.dismiss()
    }
}
