/*
 * Declares the local store for the account and sales point configuration, implemented by
 * ConfigurationDao_Impl and obtained from McDatabase. The default methods call the primitive clear
 * and insert operations in a fixed order, clearing first and inserting after. A new configuration
 * therefore replaces the stored one instead of adding to it. The remaining queries read back the
 * sales point used for buying, its payment settings and the minimum amount.
 */
package com.torvifen.mc.sources.local.dao

import com.torvifen.mc.model.local.AccountDb
import com.torvifen.mc.model.local.PaymentTypeDb
import com.torvifen.mc.model.local.SalesPointCompleteDb
import com.torvifen.mc.model.local.SalesPointDb
import com.torvifen.mc.model.mc.LicenseType
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.mc.SalesPointConfiguration
import io.reactivex.Observable
import java.math.BigDecimal

interface ConfigurationDao {
    fun insertOrReplaceAccount(accountDb: AccountDb)
    fun insertOrReplacePaymentTypes(paymentTypeDbs: List<PaymentTypeDb>)
    fun insertOrReplaceSalesPoints(salesPointDbList: List<SalesPointDb>)
    fun updateSalesPoints(salesPointDbList: List<SalesPointDb>)
    fun clearAccount()
    fun clearSalesPoints()
    fun getAccountObservable(): Observable<List<AccountDb>>
    fun getSalesPointsObservable(): Observable<List<SalesPointDb>>

    /**
     * Clears sales points only; payment types are written with insert-or-replace and are never
     * cleared by this method.
     */
    fun clearAndInsertSalesPointConfigurationTransaction(salesPoints: List<SalesPointDb>, paymentTypes: List<PaymentTypeDb>) {
        clearSalesPoints()
        insertOrReplaceSalesPoints(salesPoints)
        insertOrReplacePaymentTypes(paymentTypes)
    }

    fun clearAndInsertAccountTransaction(account: AccountDb) {
        clearAccount()
        insertOrReplaceAccount(account)
    }

    /**
     * Calls no payment type method, so payment types are left as they are.
     */
    fun clearConfiguration() {
        clearAccount()
        clearSalesPoints()
    }

    fun getBuyFromSalesPoint(): SalesPointCompleteDb?
    fun getBuyFromSalesPointStripePaymentType(paymentType: PaymentType): PaymentTypeDb?
    fun getSalesPointDetail(salesPointId: Long): SalesPointDb?
    fun getBuyFromSalesPointObservable(): Observable<SalesPointCompleteDb>
    fun getBuyFromSalesPointTsPayApiKey(paymentType: PaymentType): String?
    fun getBuyingFromSalesPointId(license: LicenseType): Long?
    fun getMinimumAmountObservable(): Observable<BigDecimal>
    fun getNotifyingFromSalesPointId(): List<Long?>
    fun getSalesPointConfigurations(): List<SalesPointConfiguration>
    fun getSalesPoints(): List<SalesPointDb>
    fun getSalesPointsComplete(): List<SalesPointCompleteDb>
}
