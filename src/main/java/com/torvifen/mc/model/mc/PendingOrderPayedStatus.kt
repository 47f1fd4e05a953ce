/*
 * The two states of payment on a pending order.
 */
package com.torvifen.mc.model.mc

enum class PendingOrderPayedStatus(
) {
    PENDING, FAILED
}
