/*
 * Carries order-creation options together with customer, sales point and cart data in read-only
 * properties; it holds no logic, so which fields are filled depends on whoever builds it.
 */
package com.torvifen.mc.model.mc

import com.google.android.gms.maps.model.LatLng

import java.math.BigDecimal

/**
 * Fees, variation, location, contact and delivery-limit fields are nullable and may be absent; the
 * three enabled flags, country, cart amount and size and both ids are required.
 */
class CreateOrderSettings(
    val pickUpEnabled: Boolean,
    val shippingEnabled: Boolean,
    val otherEnabled: Boolean,
    val otherName: String?,
    val otherInfo: String?,
    val customerAddress: Address?,
    val maxShippingDistance: Int?,
    val deliveryTimeVisible: Boolean,
    val deliveryDays: List<DeliveryDay>,
    val paymentTypes: List<PaymentType>,
    val customerPrepaidAccountAmount: BigDecimal?,
    val customerPhoneNumber: String?,
    val foreignShippingFee: BigDecimal?,
    val nationalShippingFee: BigDecimal?,
    val shippingFeeThreshold: BigDecimal?,
    val salesPointCountry: String,
    val cartAmount:BigDecimal,
    val cartSize:BigDecimal,
    val variation:BigDecimal?,
    val variationType: McVariationType?,
    val salesPointLatLng: LatLng?,
    val idSalesPoint: Long,
    val idFidelityIdentifier: Long,
    val customerVerifiedEmail: String?,
    val items: List<CreateOrder.Item>
)
