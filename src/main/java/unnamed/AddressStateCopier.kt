/*
 * Works as a state reducer: given a view state, returns value.copy with street, zip code, city,
 * district, country and coordinates taken from the held address, and other fields unchanged.
 */
package unnamed

import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.ui.address.AddressViewState

class AddressStateCopier(
    val address: Address,
) : (AddressViewState) -> AddressViewState {
    override fun invoke(value: AddressViewState): AddressViewState {
        return value.copy(
            street = address.street,
            zipCode = address.zipCode,
            city = address.city,
            district = address.district,
            country = address.country,
            latLng = address.latLng
        )
    }
}
