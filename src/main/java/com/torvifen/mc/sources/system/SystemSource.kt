/*
 * Wraps Android platform services: geocoding between coordinates, free-text locations and the
 * app's Address model, plus a check for a usable network. The geocoding methods run their blocking
 * Geocoder calls inside fromCallableResult and catch every Throwable. They then return an empty
 * Nullable instead, except locateAddress, which returns its unchanged input. Both address lookups
 * end in firstViableAddress, which keeps only results complete enough to build an Address.
 */
package com.torvifen.mc.sources.system

import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.gms.maps.model.LatLng
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.toNullable
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.result.McResult
import dagger.Reusable
import io.reactivex.Observable
import javax.inject.Inject

@Reusable
class SystemSource @Inject constructor(
    private val application: Application
) {

    fun getAddressFromLatLng(latLng: LatLng): Observable<McResult<Nullable<Address>>> =
        fromCallableResult {
            try {
                // Asks for up to 10 candidates near the point, and the first one
                // firstViableAddress accepts wins, in the order Geocoder returns them.
                val addresses = Geocoder(application).getFromLocation(latLng.latitude, latLng.longitude, 10)
                firstViableAddress(addresses)
            } catch (e: Throwable) {
                // Any failure, including the IOException Geocoder throws when its service is
                // unreachable, produces an empty result.
                Nullable<Address>(null)
            }
        }

    fun getAddressFromLocationName(
        placeName: String?,
        street: String?,
        streetNumber: String?,
        zip: String?,
    ): Observable<McResult<Nullable<Address>>> =
        fromCallableResult {
            try {
                val geocoder = Geocoder(application)
                // Non-null parts are joined with single spaces; for example, placeName "A", street
                // "B", streetNumber null and zip "1" give "A B 1". Each of up to 10 forward
                // matches that has coordinates is reverse-geocoded for up to 10 more results, so
                // as many as 100 candidates reach firstViableAddress.
                val addresses = geocoder.getFromLocationName(
                    listOfNotNull(placeName, street, streetNumber, zip).joinToString(" "),
                    10
                )?.filterNotNull()?.map { address ->
                    if (address.hasLatitude() && address.hasLongitude()) LatLng(
                        address.latitude,
                        address.longitude,
                    ) else null
                }?.filterNotNull()?.flatMap { latLng ->
                    geocoder.getFromLocation(
                        latLng.latitude,
                        latLng.longitude,
                        10
                    )
                }
                firstViableAddress(addresses)
            } catch (e: Throwable) {
                Nullable<Address>(null)
            }
        }

    /**
     * Returns true only when there is an active network that reports Wi-Fi, cellular, Ethernet or
     * Bluetooth transport. A missing active network or a null capabilities object gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork =
            connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    fun locateAddress(address: Address?): Observable<McResult<Nullable<Address>>> =
        fromCallableResult {
            if (address == null) Nullable<Address>(null)
            else {
                try {
                    // Forward-geocodes the address's display text and keeps the coordinates of the
                    // first match that has both latitude and longitude.
                    val nullableLatLng = Geocoder(application).getFromLocationName(address.display, 10)
                        ?.filterNotNull()
                        ?.map { address ->
                            if (address.hasLatitude() && address.hasLongitude()) LatLng(
                                address.latitude,
                                address.longitude,
                            ) else null
                        }
                        ?.filterNotNull()
                        ?.firstOrNull()
                    // When no match has coordinates, nullableLatLng is null, and the copy's latLng
                    // becomes null even if the input already had one.
                    address.copy(latLng = nullableLatLng).toNullable()
                } catch (e: Throwable) {
                    // On a geocoding failure the input is returned as it was, keeping its existing
                    // latLng.
                    address.toNullable()
                }
            }
        }

    /**
     * Returns the first geocoded address that has a street with a numeric house number,
     * locality, postal code, country code and coordinates.
     */
    private fun firstViableAddress(addresses: List<android.location.Address?>?): Nullable<Address> =
        addresses?.mapNotNull { address ->
            address?.thoroughfare?.let { thoroughfare ->
                (address.subThoroughfare?.toIntOrNull()?.toString()
                    ?: address.featureName?.toIntOrNull()?.toString())?.let { streetNumber ->
                    val streetAndNumber = "$thoroughfare $streetNumber"
                    // By this point streetAndNumber pairs the thoroughfare with a house number
                    // that parsed as an integer. For example, subThoroughfare "007" becomes "7",
                    // while "12a" fails and featureName is tried next. A candidate with no numeric
                    // house number is dropped.
                    address.locality?.let { locality ->
                        address.postalCode?.let { postalCode ->
                            // The state is the part of the first address line after the locality, up to the next comma;
                            // null when there is no line or the line lacks the locality
                            val state = address.getAddressLine(0)?.split(address.locality
                                ?: "")
                                ?.let {
                                    // With address line "X 5, 12345 Town Region, CC" and locality
                                    // "Town", the text after "Town" is " Region, CC", which gives
                                    // "Region". If a comma follows the locality directly, the
                                    // result is an empty string.
                                    it.getOrNull(1)?.split(",")?.get(0)
                                }
                                ?.trim()
                            val countryCode = address.countryCode
                            // A candidate without a country code or without either coordinate maps
                            // to null, and mapNotNull removes it.
                            if (countryCode != null && address.hasLatitude() && address.hasLongitude()) {
                                // mapNotNull converts every candidate before firstOrNull picks the
                                // first survivor. A null or empty list, or a list with no
                                // survivor, ends in Nullable(null).
                                Nullable(
                                    Address(
                                        streetAndNumber,
                                        postalCode,
                                        locality,
                                        state,
                                        countryCode,
                                        LatLng(address.latitude, address.longitude),
                                    )
                                )
                            } else null
                        }
                    }
                }
            }
        }?.firstOrNull() ?: Nullable<Address>(null)
}
