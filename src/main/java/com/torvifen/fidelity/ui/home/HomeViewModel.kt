/*
 * Exposes the account, with its sales points' emails and phone numbers, as a view state stream
 * from ViewStateSubject. ViewStateSubject receives a lambda that calls repository.getAccount.
 */
package com.torvifen.fidelity.ui.home

import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.model.fi.FiAccount
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.repository.mc.McSalesPointsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class HomeViewModel @Inject constructor(repository: McSalesPointsRepository) : BaseViewModel() {

    private val viewStateSubject = ViewStateSubject(observerProvider = { repository.getAccount() })

    fun getViewState(): Observable<McViewStateResult<FiAccount>> = viewStateSubject.getViewState()
}
