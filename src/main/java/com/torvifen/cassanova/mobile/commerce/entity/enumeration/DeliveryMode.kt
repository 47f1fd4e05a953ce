/*
 * Three delivery modes, with OTHER as the only choice besides PICKUP and DELIVERY.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class DeliveryMode {
    PICKUP,
    DELIVERY,
    OTHER
}
