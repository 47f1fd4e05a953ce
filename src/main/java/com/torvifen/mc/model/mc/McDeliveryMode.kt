/*
 * Enumerates the three delivery modes an order can be given.
 */
package com.torvifen.mc.model.mc

enum class McDeliveryMode {
    PICKUP,
    DELIVERY,
    OTHER
}
