/*
 * Typed navigation arguments for the delivery-day dialog, carried in a Bundle under the single key
 * selectingDeliveryTime.
 */
package com.torvifen.mc.ui.createOrder.deliveryDay

import android.os.Bundle

import androidx.navigation.NavArgs

data class DeliveryDayDialogArgs(
    val selectingDeliveryTime: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("selectingDeliveryTime", this.selectingDeliveryTime)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeliveryDayDialogArgs {
            bundle.classLoader = DeliveryDayDialogArgs::class.java.classLoader
            val selectingDeliveryTime : Boolean
            // The argument has no default, so a missing key fails with IllegalArgumentException;
            // getBoolean alone would silently return false for an absent key.
            if (bundle.containsKey("selectingDeliveryTime")) {
                selectingDeliveryTime = bundle.getBoolean("selectingDeliveryTime")
            } else {
                throw IllegalArgumentException("Required argument \"selectingDeliveryTime\" is missing and does not have an android:defaultValue")
            }
            return DeliveryDayDialogArgs(selectingDeliveryTime)
        }
    }
}
