/*
 * Loads the current customer into a cached view state and reloads it on demand. Name and phone
 * updates go through the repository and reload the customer on success. The ephemeral key request
 * is passed straight through.
 */
package com.torvifen.mc.ui.profile

import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.mc.McCustomer
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.repository.mc.McCustomerRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import javax.inject.Inject

class McProfileViewModel @Inject constructor(private val repository: McCustomerRepository) : BaseViewModel() {

    /**
     * The default value makes the first subscription fetch the customer immediately, without a
     * call to refresh.
     */
    private val refreshSubject = BehaviorSubject.createDefault(Unit)

    private val viewStateSubject = ViewStateSubject {
        // switchMap drops a fetch that is still running when refresh fires again; only the latest
        // one reaches the state.
        refreshSubject.switchMap { repository.getCustomer().subscribeOn(AppScheduler.io) }
    }

    val viewState: Observable<McViewStateResult<McCustomer>>
        get() = viewStateSubject.getViewState()

    val customer: McCustomer?
        get() = viewStateSubject.viewState

    fun refresh() = refreshSubject.onNext(Unit)

    /**
     * The reload runs only on success, and the returned stream still yields Unit.
     */
    fun updateName(name: String?): Observable<McResult<Unit>> = repository.updateName(name).successMap { refresh() }

    fun updatePhone(phone: String?): Observable<McResult<Unit>> = repository.updatePhone(phone).successMap { refresh() }

    fun createStripeEphemeralKey(apiVersion: String): Observable<ResponseBody> = repository.createStripeEphemeralKey(apiVersion)
}
