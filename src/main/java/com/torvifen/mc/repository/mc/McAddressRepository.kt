/*
 * Saves an address by sending the customer update a Customer that carries only street, city, zip
 * code, district and country, and passes on its result.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.Customer
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McAddressRepository @Inject constructor(private val customerRepository: McCustomerRepository) {

    fun updateCustomerAddress(address: Address): Observable<McResult<Unit>> = customerRepository.updateCustomer(
        Customer(street = address.street, city = address.city, zipcode = address.zipCode, district = address.district, country = address.country)
    )
}
