/*
 * Maps a fidelity customer's nested customer record to an optional Address and to one combined
 * percentage variation. Both functions return null when the nested customer is absent.
 */
package com.torvifen.mc.model.mapping

import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityCustomer
import com.torvifen.mc.model.mc.Address
import java.math.BigDecimal

fun FidelityCustomer.getAddress(): Address? {
    // An address is built only when a street exists; the other fields may stay null.
    return customer?.street?.let { street ->
        Address(
            street = street,
            country = customer?.country,
            district = customer?.district,
            city = customer?.city,
            zipCode = customer?.zipcode,
            latLng = null
        )
    }
}

fun FidelityCustomer.getVariation(): BigDecimal? {
    return customer?.let { info ->

        // Combines two fractional variations as a + b - a * b; a missing variation leaves the other unchanged
        fun sumVariations(v1: BigDecimal?, v2:BigDecimal?): BigDecimal? {
            if (v2 == null) return v1
            return v1?.add(v2)?.subtract(v1.multiply(v2)) ?: v2
        }

        val v1 = info.variation1?.divide(BigDecimal(100))
        val v2 = info.variation2?.divide(BigDecimal(100))
        val v3 = info.variation3?.divide(BigDecimal(100))
        val v4 = info.variation4?.divide(BigDecimal(100))
        // Null entries are skipped; for example, 10 and 20 become 0.1 and 0.2, fold to 0.28, and
        // return 28; all four null gives null.
        val v = listOf(v1,v2,v3,v4)
            .fold<BigDecimal?, BigDecimal?>(null) { a, b -> sumVariations(a, b) }
        v?.multiply(BigDecimal(100))
    }
}
