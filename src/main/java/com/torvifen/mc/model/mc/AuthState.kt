/*
 * Defines three fixed authentication states as an enum.
 */
package com.torvifen.mc.model.mc

enum class AuthState {
    WELCOME,
    SALES_POINTS,
    MAIN
}
