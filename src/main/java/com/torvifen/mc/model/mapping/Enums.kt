/*
 * Converts between app and server enums by constant name; valueOf throws IllegalArgumentException
 * when the target enum has no constant of that name, so both sides must keep matching names.
 */
package com.torvifen.mc.model.mapping

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.DeliveryMode
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.FidelityPrepaidTransactionType
import com.torvifen.cassanova.mobile.commerce.entity.enumeration.VariationType
import com.torvifen.mc.model.mc.McDeliveryMode
import com.torvifen.mc.model.mc.McVariationType
import com.torvifen.mc.model.mc.PrepaidTransactionType

fun toModelDeliveryMode(deliveryMode: McDeliveryMode): DeliveryMode = DeliveryMode.valueOf(deliveryMode.name)

fun McVariationType.toModelVariationType(): VariationType = VariationType.valueOf(name)

fun FidelityPrepaidTransactionType.toMcPrepaidTransactionType(): PrepaidTransactionType? = PrepaidTransactionType.valueOf(name)
