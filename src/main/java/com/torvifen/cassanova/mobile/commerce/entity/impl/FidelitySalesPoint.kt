/*
 * A fidelity sales point: its name, address, country, coordinates held as BigDecimal, phone, email
 * and image. It also carries the license type, a documents-limit flag, its MobileCommerceSettings
 * and the list of MobileCommercePaymentType entries it offers. idSalesPoint links it to a
 * SalesPoint by id.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import com.torvifen.mc.model.mc.LicenseType
import java.math.BigDecimal

data class FidelitySalesPoint(
    val id: Long? = null,
    val name: String? = null,
    val address: String? = null,
    val idSalesPoint: Long? = null,
    val country: String? = null,
    val latitude: BigDecimal? = null,
    val longitude: BigDecimal? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val imageUrl: String? = null,
    val licenseType: LicenseType? = null,
    val documentsLimitExceeded: Boolean? = null,
    val mobileCommerceSettings: MobileCommerceSettings? = null,
    val paymentTypes: List<MobileCommercePaymentType>? = null
)
