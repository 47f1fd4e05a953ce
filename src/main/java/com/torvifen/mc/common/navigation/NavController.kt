/*
 * Runs each queued pop or navigate on this NavController in list order, with pops inclusive of
 * their destination, then empties the list.
 */
package com.torvifen.mc.common.navigation

import androidx.navigation.NavController

fun NavController.processQueue(queue: MutableList<QueueAction>) {
    queue.forEach {
        when (it) {
            is QueueAction.Pop -> popBackStack(it.destination, true)
            is QueueAction.Destination -> navigate(it.destination)
            is QueueAction.Direction -> navigate(it.direction)
        }
    }
    queue.clear()
}
