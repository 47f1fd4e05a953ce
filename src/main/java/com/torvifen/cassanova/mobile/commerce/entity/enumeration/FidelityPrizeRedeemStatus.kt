/*
 * Three prize redeem states: ORDERED, DELIVERED or CANCELED, with no data attached.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class FidelityPrizeRedeemStatus {
    ORDERED,
    DELIVERED,
    CANCELED
}
