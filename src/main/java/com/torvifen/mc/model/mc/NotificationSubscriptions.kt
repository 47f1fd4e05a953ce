/*
 * Holds two lists of fidelity sales point ids, one subscribed and one unsubscribed.
 */
package com.torvifen.mc.model.mc

class NotificationSubscriptions(
    val fidelitySalesPointSubscribed: List<Long>,
    val fidelitySalesPointUnsubscribed: List<Long>
)
