/*
 * Holds a sales point's ids, license type, and notifying and buying flags, each mapped to a Room
 * column by its annotation.
 */
package com.torvifen.mc.model.mc

import androidx.room.ColumnInfo
import androidx.room.Ignore

class SalesPointConfiguration(
    @ColumnInfo(name = "sales_point_id")
    val idSalesPoint: Long,
    @ColumnInfo(name = "fidelity_sales_point_id")
    val idFidelitySalesPoint: Long,
    @ColumnInfo(name = "license_type")
    val licenseType: LicenseType,
    @ColumnInfo(name = "notified_from")
    val isNotifyingMe: Boolean,
    @ColumnInfo(name = "buy_from")
    val iAmBuyingFromIt: Boolean
) {

    @Ignore
    val isMobileCommerce = licenseType == LicenseType.MOBILE_COMMERCE
}
