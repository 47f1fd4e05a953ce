/*
 * Defines the Room table of payment types offered by each sales point, with optional provider
 * settings stored inline on the same row. Each row belongs to one SalesPointDb through
 * sales_point_id. TSPayProfileDb and StripeProfileDb are not tables of their own. Their fields
 * become prefixed columns of payment_types.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torvifen.mc.model.mc.PaymentType

/**
 * Indexing sales_point_id speeds up lookups by sales point. CASCADE deletes a sales point's
 * payment types when its SalesPointDb row is deleted.
 */
@Entity(
    tableName = "payment_types",
    indices = [Index(name = "id_payment_types", value = ["sales_point_id"])],
    foreignKeys = [
        ForeignKey(
            entity = SalesPointDb::class,
            parentColumns = ["sales_point_id"],
            childColumns = ["sales_point_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
)
/**
 * Leave id null when inserting so that Room assigns the next key.
 */
data class PaymentTypeDb(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long? = null,
    @ColumnInfo(name = "sales_point_id") val salesPointId: Long,
    @ColumnInfo(name = "payment_type") val paymentType: PaymentType,
    @Embedded(prefix = "ts_pay_profile_") val tsPayProfile: TSPayProfileDb?,
    @Embedded(prefix = "stripe_profile_") val stripeProfile: StripeProfileDb?,
) {
    /**
     * Stored as ts_pay_profile_* columns, such as ts_pay_profile_api_key. When every one of these
     * columns is null, Room reads the profile as null.
     */
    data class TSPayProfileDb(
        @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "email") val email: String,
        @ColumnInfo(name = "description") val description: String?,
        @ColumnInfo(name = "api_key") val apiKey: String,
        @ColumnInfo(name = "country_code") val countryCode: String?,
        @ColumnInfo(name = "id_account") val idAccount: Long,
        @ColumnInfo(name = "id_sales_point") val idSalesPoint: Long,
    )

    /**
     * Uses the stripe_profile_ prefix, so its id and description columns do not clash with the TS
     * Pay profile or row columns.
     */
    data class StripeProfileDb(
        @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "description") val description: String?,
        @ColumnInfo(name = "publishable_key") val publishableKey: String,
        @ColumnInfo(name = "id_account") val idAccount: Long,
        @ColumnInfo(name = "id_sales_point") val idSalesPoint: Long,
    )
}
