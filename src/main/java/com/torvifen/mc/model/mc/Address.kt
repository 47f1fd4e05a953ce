/*
 * Holds a postal address with optional coordinates.
 */
package com.torvifen.mc.model.mc

import com.google.android.gms.maps.model.LatLng

data class Address(
    val street: String,
    val zipCode: String?,
    val city: String?,
    val district: String?,
    val country: String?,
    val latLng: LatLng?
) {
    /**
     * Null parts become empty strings, leaving repeated spaces; computed once at construction.
     */
    val display = "$street ${zipCode ?: ""} ${city ?: ""}  ${district ?: ""} ${country ?: ""}"
}
