/*
 * The order detail screen's navigation argument, an orderId that is null when the bundle lacks it.
 */
package com.torvifen.mc.ui.orderDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class McOrderDetailsFragmentArgs(
    val orderId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): McOrderDetailsFragmentArgs = McOrderDetailsFragmentArgs(bundle.getString("orderId"))
    }
}
