/*
 * Keeps the local list of price variations, replaced as a whole rather than edited row by row.
 */
package com.torvifen.mc.sources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityCustomer
import com.torvifen.mc.model.local.VariationDb
import com.torvifen.mc.model.mapping.getVariation
import com.torvifen.mc.model.mc.McVariationType

@Dao
interface VariationDao {

    @Query("SELECT * FROM variations")
    fun getVariations(): List<VariationDb>

    @Insert
    fun insert(variations: List<VariationDb>)

    /**
     * Removes variations of every type, so replaceCustomerVariation also drops any non-customer
     * rows.
     */
    @Query("DELETE FROM variations")
    fun clear()

    /**
     * Runs the clear and the insert in one transaction, so a failed insert rolls the clear back.
     */
    @Transaction
    fun replace(variations: List<VariationDb>) {
        clear()
        insert(variations)
    }

    /** Keeps the customer's own discount, or none. */
    @Transaction
    fun replaceCustomerVariation(customer: FidelityCustomer?) =
        replace(listOfNotNull(customer?.getVariation()?.let { VariationDb(null, McVariationType.CUSTOMER, it) }))
}
