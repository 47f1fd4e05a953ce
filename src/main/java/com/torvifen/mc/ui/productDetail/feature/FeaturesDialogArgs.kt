/*
 * Carries one required Boolean, addingToCart, between navigation destinations. toBundle writes it
 * under the key "addingToCart" and fromBundle reads it back under the same key, so the two must
 * stay in step.
 */
package com.torvifen.mc.ui.productDetail.feature

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class FeaturesDialogArgs(val addingToCart: Boolean) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("addingToCart", this.addingToCart)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeaturesDialogArgs {
            bundle.setClassLoader(FeaturesDialogArgs::class.java.classLoader)
            // A Bundle without the key throws instead of reading as false, because getBoolean
            // alone could not tell a missing value from false.
            if (bundle.containsKey("addingToCart")) {
                return FeaturesDialogArgs(bundle.getBoolean("addingToCart"))
            }
            throw IllegalArgumentException("Required argument \"addingToCart\" is missing and does not have an android:defaultValue")
        }
    }
}
