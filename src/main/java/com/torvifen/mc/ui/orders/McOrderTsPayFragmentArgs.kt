/*
 * Holds the four required arguments for a navigation destination and converts them to and from a
 * Bundle under fixed string keys. toBundle writes each field under its own property name, and
 * fromBundle reads the same keys back. fromBundle checks that each key is present before it checks
 * for null, so a missing or null value throws IllegalArgumentException instead of producing a
 * partly filled object. The key strings in both methods must stay identical for a round trip to
 * give back an equal instance.
 */
package com.torvifen.mc.ui.orders

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class McOrderTsPayFragmentArgs(
    val salesPointId: Long,
    val orderId: String,
    val tsPayUrl: String,
    val tsPayTransaction: String
) : NavArgs {
    fun toBundle(): Bundle {
        // Every field is written, so a bundle from here always passes the presence and null checks
        // in fromBundle.
        val result = Bundle()
        result.putLong("salesPointId", this.salesPointId)
        result.putString("orderId", this.orderId)
        result.putString("tsPayUrl", this.tsPayUrl)
        result.putString("tsPayTransaction", this.tsPayTransaction)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): McOrderTsPayFragmentArgs {
            // The class loader is set before any value is read.
            bundle.setClassLoader(McOrderTsPayFragmentArgs::class.java.getClassLoader())
            val salesPointId: Long
            val orderId: String?
            val tsPayUrl: String?
            val tsPayTransaction: String?
            if (bundle.containsKey("salesPointId")) {
                // getLong would return 0 for an absent key, which is why presence is checked
                // beforehand rather than inferred from the value.
                salesPointId = bundle.getLong("salesPointId")
                if (bundle.containsKey("orderId")) {
                    orderId = bundle.getString("orderId")
                    // A key can be present yet hold null, so presence and nullness are checked
                    // separately. Both cases throw, but with different messages.
                    if (orderId == null) {
                        throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                    } else if (bundle.containsKey("tsPayUrl")) {
                        tsPayUrl = bundle.getString("tsPayUrl")
                        if (tsPayUrl == null) {
                            throw IllegalArgumentException("Argument \"tsPayUrl\" is marked as non-null but was passed a null value.")
                        } else if (bundle.containsKey("tsPayTransaction")) {
                            tsPayTransaction = bundle.getString("tsPayTransaction")
                            if (tsPayTransaction == null) {
                                throw IllegalArgumentException("Argument \"tsPayTransaction\" is marked as non-null but was passed a null value.")
                            } else {
                                // This is reached only when all four keys exist and all three
                                // strings are non-null.
                                return McOrderTsPayFragmentArgs(salesPointId, orderId, tsPayUrl, tsPayTransaction)
                            }
                        } else {
                            throw IllegalArgumentException("Required argument \"tsPayTransaction\" is missing and does not have an android:defaultValue")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"tsPayUrl\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"salesPointId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
