/*
 * Lists the four license kinds, including NONE.
 */
package com.torvifen.mc.model.mc

enum class LicenseType {
    NONE,
    LOYALTY,
    MOBILE_COMMERCE,
    MARKETPLACE
}
