/*
 * Room entity for the account table, one row per fidelity account id, holding optional contact
 * links and an optional currency.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account")
data class AccountDb(
    @PrimaryKey @ColumnInfo(name = "fidelity_account_id") val fidelityAccountId: Long,
    @ColumnInfo(name = "web_site_link") val websiteLink: String?,
    @ColumnInfo(name = "facebook_link") val facebookLink: String?,
    @ColumnInfo(name = "twitter_link") val twitterLink: String?,
    @ColumnInfo(name = "google_plus_link") val googleplusLink: String?,
    @ColumnInfo(name = "email") val email: String?,
    @ColumnInfo(name = "phone_number") val phoneNumber: String?,
    @Embedded(prefix = "currency_") val currency: Currency?
) {
    /**
     * Stored inside the account row with the currency_ prefix, so its columns are currency_id,
     * currency_code, currency_name and currency_number_of_decimals.
     */
    data class Currency(
        @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "code") val code: String?,
        @ColumnInfo(name = "name") val name: String?,
        @ColumnInfo(name = "number_of_decimals") val numberOfDecimals: Int
    )
}
