/*
 * Builds the prepaid account list by running the customer mapper on the loaded loyalty customer.
 * Each account is then enriched with its sales point's name and address and with its latest
 * transaction.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.model.fi.FiPrepaidAccount
import com.torvifen.mc.model.mc.TsPayInfo
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.FidelityCustomerRequest
import unnamed.FidelityCustomerToMcMapper

@Singleton
class McPrepaidRepository @Inject constructor(
    private val customerRepository: McCustomerRepository,
    private val configurationDao: ConfigurationDao
) {

    fun getPrepaidAccounts(): Observable<McResult<List<FiPrepaidAccount>>> = customerRepository.getFidelityCustomer().successConcatMap { customer ->
        fromCallableResult(AppScheduler.io) {
            val salesPoints = configurationDao.getSalesPoints()
            // Only prepaidAccounts of the mapped customer is used, so the Stripe key, TsPay info
            // and address inputs are passed empty.
            FidelityCustomerToMcMapper(FidelityCustomerRequest(customerRepository), customer)(Nullable(null), TsPayInfo(null, null), Nullable(null))
                .prepaidAccounts.mapNotNull { account ->
                    val salesPoint = salesPoints.firstOrNull { it.fidelitySalesPointId == account.idFidelitySalesPoint }
                    // An account with no transactions is dropped. An account whose sales point is
                    // not stored locally keeps an empty name and address.
                    val last = account.transactions.maxByOrNull { it.dateTime } ?: return@mapNotNull null
                    FiPrepaidAccount(
                        account.id, salesPoint?.name.orEmpty(), salesPoint?.address.orEmpty(), account.amount,
                        last.type, last.dateTime, last.amount, account.transactions
                    )
                }
        }
    }
}
