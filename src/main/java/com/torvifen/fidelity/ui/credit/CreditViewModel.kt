/*
 * Serves prepaid account data. A single account is found by reloading the whole account list and
 * picking it by id.
 */
package com.torvifen.fidelity.ui.credit

import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.fi.FiPrepaidAccount
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McPrepaidRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class CreditViewModel @Inject constructor(private val repository: McPrepaidRepository) : BaseViewModel() {

    fun getPrepaidAccounts(): Observable<McResult<List<FiPrepaidAccount>>> = repository.getPrepaidAccounts()

    /**
     * first throws NoSuchElementException when no account in a successful list has that id.
     */
    fun getPrepaidAccount(prepaidAccountId: Long): Observable<McResult<FiPrepaidAccount>> =
        getPrepaidAccounts().successMap { accounts -> accounts.first { it.id == prepaidAccountId } }
}
