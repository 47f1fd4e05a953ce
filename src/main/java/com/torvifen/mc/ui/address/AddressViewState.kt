/*
 * Holds the editable address fields and the askToSaveAsDefault flag, and converts them to and from
 * Address. fromAddress copies each field and leaves all of them null for a null address. toAddress
 * returns null whenever street is null, no matter what the other fields hold.
 */
package com.torvifen.mc.ui.address

import com.google.android.gms.maps.model.LatLng
import com.torvifen.mc.model.mc.Address

data class AddressViewState(val askToSaveAsDefault: Boolean,
                            val street: String?,
                            val zipCode: String?,
                            val city: String?,
                            val district: String?,
                            val country: String?,
                            val latLng: LatLng?) {

    // An address needs at least a street
    fun toAddress(): Address? = street?.let { Address(it, zipCode, city, district, country, latLng) }

    companion object {
        fun fromAddress(address: Address?, askToSaveAsDefault: Boolean) = AddressViewState(
                askToSaveAsDefault = askToSaveAsDefault,
                street = address?.street,
                zipCode = address?.zipCode,
                city = address?.city,
                district = address?.district,
                country = address?.country,
                latLng = address?.latLng
        )
    }
}
