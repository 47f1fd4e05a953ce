/*
 * Tells Room how to store enum and BigDecimal columns as text. Each enum is written by its
 * constant name and read back with valueOf. BigDecimal is written as a plain decimal string and
 * parsed back, keeping its scale.
 */
package com.torvifen.mc.sources.local.converter

import androidx.room.TypeConverter
import com.torvifen.mc.model.mc.LicenseType
import com.torvifen.mc.model.mc.McOptionValueType
import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.mc.McVariationType
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.mc.PendingOrderPayedStatus
import java.math.BigDecimal

class DbConverters {
    @TypeConverter fun licenseTypeToString(value: LicenseType): String? = value.name
    /**
     * Reading a null or a name that is no longer a constant throws, so renaming or removing an
     * enum constant breaks rows already stored under the old name.
     */
    @TypeConverter fun stringToLicenceType(value: String?): LicenseType = LicenseType.valueOf(value!!)
    @TypeConverter fun paymentTypeToString(value: PaymentType): String? = value.name
    @TypeConverter fun stringToPaymentType(value: String?): PaymentType = PaymentType.valueOf(value!!)
    @TypeConverter fun optionValueTypeToString(value: McOptionValueType): String? = value.name
    @TypeConverter fun stringToOptionValueType(value: String?): McOptionValueType = McOptionValueType.valueOf(value!!)
    @TypeConverter fun prepaymentTypeToString(value: McPrepaymentType): String? = value.name
    @TypeConverter fun stringToPrepaymentType(value: String?): McPrepaymentType = McPrepaymentType.valueOf(value!!)
    @TypeConverter fun variationTypeToString(value: McVariationType): String? = value.name
    @TypeConverter fun stringToVariationType(value: String?): McVariationType = McVariationType.valueOf(value!!)
    @TypeConverter fun pendingStatusToString(value: PendingOrderPayedStatus): String? = value.name
    @TypeConverter fun stringToPendingStatus(value: String?): PendingOrderPayedStatus = PendingOrderPayedStatus.valueOf(value!!)
    /**
     * toPlainString avoids exponent notation and keeps scale: BigDecimal("1E+3") is stored as
     * "1000" and 1.50 stays "1.50"; a null value maps to a null column.
     */
    @TypeConverter fun nullableBigDecimalToNullableString(value: BigDecimal?): String? = value?.toPlainString()
    /**
     * Parses the stored text with its scale intact, so "1.50" comes back as 1.50, not 1.5.
     */
    @TypeConverter fun nullableStringToNullableBigDecimal(value: String?): BigDecimal? = value?.let { BigDecimal(it) }
}
