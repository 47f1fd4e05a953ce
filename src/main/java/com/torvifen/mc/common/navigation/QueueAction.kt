/*
 * Sealed set of deferred navigation steps consumed by processQueue. The companion builders choose
 * Pop, Destination or Direction by argument, and both navigate subtypes share Type.NAVIGATE.
 */
package com.torvifen.mc.common.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavDirections

sealed class QueueAction(val type: Type) {

    companion object {
        fun navigate(@IdRes destination: Int) = Destination(destination)
        fun pop(@IdRes destination: Int) = Pop(destination)
        fun navigate(direction: NavDirections) = Direction(direction)
    }

    enum class Type {
        POP,
        NAVIGATE;
    }

    class Pop(@IdRes val destination: Int) : QueueAction(Type.POP)
    class Destination(@IdRes val destination: Int) : QueueAction(Type.NAVIGATE)
    class Direction(val direction: NavDirections) : QueueAction(Type.NAVIGATE)
}
