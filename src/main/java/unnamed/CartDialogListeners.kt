/*
 * Click handlers for cart dialogs. Two of them just close the dialog, and the third opens login
 * through the cart fragment's navigator before closing.
 */
package unnamed

import android.content.DialogInterface
import com.torvifen.mc.ui.cart.CartFragment

object ErrorDialogOkListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}

object DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}

class LoginDialogListener(val fragment: CartFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // Navigation runs first, and only then is the dialog dismissed.
        fragment.navigator.navigateToLogin()
        di?.dismiss()
    }
}
