/*
 * Records orders whose prepayment is still pending, with a status, a prepayment type and a
 * priority. The order is kept as a string identifier.
 */
package com.torvifen.mc.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.mc.PendingOrderPayedStatus

/**
 * The id is a non-null Long, so pass 0 on insert and Room will generate the key.
 */
@Entity(tableName = "pending_orders_payed")
data class PendingOrderPayedDb(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "status") val status: PendingOrderPayedStatus,
    @ColumnInfo(name = "sales_point_id") val salesPointId: Long,
    @ColumnInfo(name = "order_id") val orderId: String,
    @ColumnInfo(name = "type") val type: McPrepaymentType,
    @ColumnInfo(name = "transaction_id") val tsPayTransactionId: String?,
    @ColumnInfo(name = "priority") val priority: Long
)
