/*
 * Room entity for one sales point, stored as one row of the sales_points table. The nested
 * DeliverySettings and OrderSettings are not separate tables. Their columns are flattened into the
 * same row under their own prefixes. Coordinates are kept as nullable BigDecimal values, and a
 * Location is built from them on demand.
 */
package com.torvifen.mc.model.local

import android.location.Location

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.torvifen.mc.model.mc.LicenseType

import java.math.BigDecimal

@Entity(tableName = "sales_points")
data class SalesPointDb(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "sales_point_id")
    val salesPointId: Long,

    @ColumnInfo(name = "fidelity_sales_point_id")
    val fidelitySalesPointId: Long,

    @ColumnInfo(name = "license_type")
    val licenseType: LicenseType,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "latitude")
    val latitude: BigDecimal?,

    @ColumnInfo(name = "longitude")
    val longitude: BigDecimal?,

    @ColumnInfo(name = "address")
    val address: String,

    @ColumnInfo(name = "country")
    val country: String,

    @ColumnInfo(name = "phone_number")
    val phoneNumber: String?,

    @ColumnInfo(name = "email")
    val email: String?,

    @ColumnInfo(name = "image_url")
    val imageUrl: String?,

    @ColumnInfo(name = "notified_from")
    val notifiedFrom: Boolean,

    @ColumnInfo(name = "buy_from")
    val buyFrom: Boolean,

    @Embedded(prefix = "delivery_settings_")
    val deliverySettings: DeliverySettings?,

    @Embedded(prefix = "order_settings_")
    val orderSettings: OrderSettings?,

    @ColumnInfo(name = "documents_limit_exceeded")
    val documentsLimitExceeded: Boolean
) {
    /**
     * This is a getter with no backing field, so Room maps no column for it. Each read builds a
     * new Location object.
     */
    val location: Location?
        get() = if (longitude != null && latitude != null) {
            // Only the coordinates are set on the Location. Converting BigDecimal to Double rounds
            // to the nearest double, so 45.12345678901234567 loses its last digits.
            Location("").apply {
                // Inside apply, a bare latitude would mean the Location's own property, so the
                // entity's field must be qualified with this@SalesPointDb.
                latitude = this@SalesPointDb.latitude.toDouble()
                longitude = this@SalesPointDb.longitude.toDouble()
            }
        } else {
            // If either coordinate is missing there is no Location, for example when latitude is
            // 45.0 and longitude is null.
            null
        }

    /**
     * With the prefix, a field here is stored as a column such as
     * delivery_settings_shipping_enabled. When reading, Room leaves deliverySettings null if every
     * prefixed column is null.
     */
    data class DeliverySettings(
        @ColumnInfo(name = "pick_up_enabled")
        val pickUpEnabled: Boolean,

        @ColumnInfo(name = "shipping_enabled")
        val shippingEnabled: Boolean,

        @ColumnInfo(name = "shipping_max_distance")
        val shippingMaxDistance: Int?,

        @ColumnInfo(name = "shipping_average_time")
        val shippingAverageTime: Int?,

        @ColumnInfo(name = "national_shipping_fee")
        val nationalShippingFee: BigDecimal,

        @ColumnInfo(name = "foreign_shipping_fee")
        val foreignShippingFee: BigDecimal,

        @ColumnInfo(name = "shipping_fee_department_id")
        val shippingFeeDepartmentId: String?,

        @ColumnInfo(name = "other_enabled")
        val otherEnabled: Boolean,

        @ColumnInfo(name = "other_info")
        val otherInfo: String?,

        @ColumnInfo(name = "other_name")
        val otherName: String?,

        @ColumnInfo(name = "free_shipping_threshold")
        val freeShippingThreshold: BigDecimal?
    )

    /**
     * Stored under the order_settings_ prefix, so a field becomes a column such as
     * order_settings_working_time_slot_size.
     */
    data class OrderSettings(
        @ColumnInfo(name = "order_time_required")
        val orderTimeRequired: Boolean,

        @ColumnInfo(name = "minimum_amount_allowed")
        val minimumAmountAllowed: BigDecimal?,

        @ColumnInfo(name = "cancellation_time_threshold")
        val cancellationTimeThreshold: Int?,

        @ColumnInfo(name = "default_document_numbering_id")
        val defaultDocumentNumberingId: String?,

        @ColumnInfo(name = "default_sales_mode_id")
        val defaultSalesModeId: String?,

        @ColumnInfo(name = "minimum_order_processing_time")
        val minimumOrderProcessingTime: Int?,

        @ColumnInfo(name = "working_time_slot_size")
        val workingTimeSlotSize: Int?
    )
}
