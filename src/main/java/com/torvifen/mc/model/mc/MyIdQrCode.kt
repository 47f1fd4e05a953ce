/*
 * Holds the dev and cstm values, with type and ver fixed at 2.
 */
package com.torvifen.mc.model.mc

class MyIdQrCode(
    val dev: Long,
    val cstm: String
) {
    /**
     * Not a constructor parameter, so every instance reports 2.
     */
    val type: Int = 2

    val ver: Int = 2
}
