/*
 * Holds the navigation arguments of the product-detail screen and reads them back from a Bundle.
 */
package com.torvifen.mc.ui.productDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductDetailFragmentArgs(
    val itemId: String,
    val cartItemId: Long = -1L,
    val editMode: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            val itemId = bundle.getString("itemId") ?: throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            // A missing itemId throws, while cartItemId falls back to -1L and editMode falls back
            // to false.
            return ProductDetailFragmentArgs(itemId, bundle.getLong("cartItemId", -1L), bundle.getBoolean("editMode", false))
        }
    }
}
