/*
 * Carries the dialog's single navigation argument, addingToCart, to and from a Bundle under the
 * "addingToCart" key. toBundle writes the flag. fromBundle reads it back and throws
 * IllegalArgumentException when the key is absent, because the argument has no default.
 */
package com.torvifen.mc.ui.productDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuantityPickerDialogArgs(
    val addingToCart: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("addingToCart", this.addingToCart)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuantityPickerDialogArgs {
            bundle.classLoader = QuantityPickerDialogArgs::class.java.classLoader
            val addingToCart : Boolean
            if (bundle.containsKey("addingToCart")) {
                addingToCart = bundle.getBoolean("addingToCart")
            } else {
                throw IllegalArgumentException("Required argument \"addingToCart\" is missing and does not have an android:defaultValue")
            }
            return QuantityPickerDialogArgs(addingToCart)
        }
    }
}
