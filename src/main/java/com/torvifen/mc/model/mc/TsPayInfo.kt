/*
 * TsPay card-upsert URL and customer info, either of which may be absent.
 */
package com.torvifen.mc.model.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayCustomerInfo

data class TsPayInfo(
    val tsPayUpsertCardUrl: String?,
    val tsPayCustomerInfo: TsPayCustomerInfo?
)
