/*
 * Stores paid orders that are still pending, looked up and deleted by order_id. The observable
 * list is sorted by ascending priority and re-emits on every table change.
 */
package com.torvifen.mc.sources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.torvifen.mc.model.local.PendingOrderPayedDb
import io.reactivex.Observable

@Dao
interface PendingOrderPayedDao {

    @Query("SELECT * FROM pending_orders_payed ORDER BY priority")
    fun getPendingOrdersPayedObservable(): Observable<List<PendingOrderPayedDb>>

    @Query("SELECT * FROM pending_orders_payed WHERE order_id = :orderId")
    fun getPendingOrderPayed(orderId: String): PendingOrderPayedDb?

    @Insert
    fun insert(pendingOrderPayed: PendingOrderPayedDb): Long

    /**
     * Matches the row by primary key; if no row matches, nothing changes.
     */
    @Update
    fun update(pendingOrderPayed: PendingOrderPayedDb)

    /**
     * Deleting an order_id that is not stored does nothing.
     */
    @Query("DELETE FROM pending_orders_payed WHERE order_id = :orderId")
    fun delete(orderId: String)
}
