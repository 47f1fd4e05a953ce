/*
 * Holds one customer record as an immutable value: identity, birth date and gender, tax
 * identifiers, postal address, contact details, four decimal variation amounts and links to an
 * account and a sales point.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.CustomerGender
import com.torvifen.commons.util.date.Datetime
import java.math.BigDecimal

/**
 * Every property is nullable and defaults to null, so callers can name only the fields they have;
 * the generated equals, hashCode and copy cover all twenty properties.
 */
data class Customer(val idOrganization: String? = null,
                    val name: String? = null,
                    val dateOfBirth: Datetime? = null,
                    val gender: CustomerGender? = null,
                    val vatNumber: String? = null,
                    val taxCode: String? = null,
                    val street: String? = null,
                    val city: String? = null,
                    val zipcode: String? = null,
                    val district: String? = null,
                    val country: String? = null,
                    val phoneNumber: String? = null,
                    val email: String? = null,
                    val variation1: BigDecimal? = null,
                    val variation2: BigDecimal? = null,
                    val variation3: BigDecimal? = null,
                    val variation4: BigDecimal? = null,
                    val id: String? = null,
                    val idAccount: Long? = null,
                    val idSalesPoint: Long? = null)
