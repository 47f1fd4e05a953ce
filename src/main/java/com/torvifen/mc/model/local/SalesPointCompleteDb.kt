/*
 * Room result object that joins a sales point with every PaymentTypeDb row sharing its
 * sales_point_id.
 */
package com.torvifen.mc.model.local

import androidx.room.Embedded
import androidx.room.Relation

class SalesPointCompleteDb {
    @Embedded
    var salesPoint: SalesPointDb? = null

    @Relation(parentColumn = "sales_point_id", entityColumn = "sales_point_id")
    var paymentTypes: List<PaymentTypeDb> = emptyList()

    constructor(salesPoint: SalesPointDb, paymentTypes: List<PaymentTypeDb>){
        this.salesPoint = salesPoint
        this.paymentTypes = paymentTypes
    }

    /**
     * Leaves salesPoint null and paymentTypes empty until the fields are assigned.
     */
    constructor()
}
