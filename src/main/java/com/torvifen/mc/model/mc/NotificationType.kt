/*
 * Enumerates four notification kinds: communication, transaction, order status and test.
 */
package com.torvifen.mc.model.mc

enum class NotificationType {
    COMMUNICATION,
    TRANSACTION,
    ORDER_STATUS,
    TEST
}
