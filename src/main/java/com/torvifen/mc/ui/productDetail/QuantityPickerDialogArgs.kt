package com.torvifen.mc.ui.productDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuantityPickerDialogArgs(
    val addingToCart: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("addingToCart", this.addingToCart)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuantityPickerDialogArgs {
            // Lets the bundle resolve this module's classes.
            bundle.classLoader = QuantityPickerDialogArgs::class.java.classLoader
            val __addingToCart : Boolean
            // The argument has no default, so a bundle without it fails here.
            if (bundle.containsKey("addingToCart")) {
                __addingToCart = bundle.getBoolean("addingToCart")
            } else {
                throw IllegalArgumentException("Required argument \"addingToCart\" is missing and does not have an android:defaultValue")
            }
            return QuantityPickerDialogArgs(__addingToCart)
        }
    }
}
