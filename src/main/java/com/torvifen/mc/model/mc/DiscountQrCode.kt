/*
 * Holds the values for a discount QR code, plus two fixed fields.
 */
package com.torvifen.mc.model.mc

class DiscountQrCode(
    val comm: Long,
    val promo: Long,
    val dev: Long,
    val cstm: String?
) {
    /**
     * Same for every instance and not settable through the constructor.
     */
    val type = 1L
    val ver = 2L
}
