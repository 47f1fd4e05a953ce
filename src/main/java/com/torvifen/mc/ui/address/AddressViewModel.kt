/*
 * Holds the address screen's state in a ViewStateSubject, which is created once from
 * system.locateAddress of the initial address. Typed edits, map centering, coordinate lookups and
 * name searches all replace that state through viewStateSubject.update and return McResult
 * observables. Confirming follows a small flow: an address without coordinates is NotValid,
 * askToSaveAsDefault asks first, and otherwise the address is saved through repo. The answer to
 * that question arrives in onAskForSaveAnswer, which emits a SaveAsDefault or
 * ContinueWithoutSaving action on confirmActions so the view can pass it back to onConfirm.
 * initViewState must run before viewState, changeAddress or anything that reads currentViewState.
 */
package com.torvifen.mc.ui.address

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.LocationSubject
import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.repository.mc.McAddressRepository
import com.torvifen.mc.sources.system.SystemSource
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class AddressViewModel @Inject constructor(application: Application,
                                           private val system: SystemSource,
                                           private val repo: McAddressRepository) : BaseViewModel() {

    /**
     * Only initViewState assigns this; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewStateSubject: ViewStateSubject<AddressViewState>
    private val locationSubject: LocationSubject = LocationSubject(application)
    /**
     * As a PublishSubject, it delivers only answers emitted after a subscriber attaches, with no
     * replay.
     */
    private val askForSaveAnswers = PublishSubject.create<ConfirmAction>()

    val confirmActions: Observable<ConfirmAction> get() = askForSaveAnswers

    val viewState: Observable<McViewStateResult<AddressViewState>> get() = viewStateSubject.getViewState()
    fun initViewState(initialAddress: Address?, askToSaveAsDefault: Boolean) {
        // Repeated calls keep the first subject, so any later initialAddress and
        // askToSaveAsDefault are ignored.
        if (!this::viewStateSubject.isInitialized) {
            viewStateSubject = ViewStateSubject(
                    { system.locateAddress(initialAddress).successMap { AddressViewState.fromAddress(it.value, askToSaveAsDefault) } }
            )
        }
    }

    fun centerMap(): Observable<McResult<Unit>> = locationSubject.getLastLocation()
            .successConcatMap { location ->
                updateFromLatLng(LatLng(location.requiredField("location").latitude, location.requiredField("location").longitude))
            }
            .successMap { }

    fun changeAddress(block: (AddressViewState) -> AddressViewState): Observable<McResult<Unit>> = viewStateSubject.update {
        // Coordinates are cleared after every typed edit, so onConfirm returns NotValid until
        // searchAddress or updateFromLatLng sets them again.
        block(this).copy(latLng = null)
    }

    fun onConfirm(confirmAction: ConfirmAction): Observable<McResult<ConfirmResult>> = when (confirmAction) {
        is ConfirmAction.ConfirmPressed -> {
            val address = currentViewState.toAddress()
            when {
                // toAddress gives null when street is null, so a missing street and missing
                // coordinates both end here.
                address?.latLng == null -> justResult(ConfirmResult.NotValid)
                // When no question is needed, the branch below calls onConfirm again with
                // SaveAsDefault, so the address is stored immediately.
                currentViewState.askToSaveAsDefault -> justResult(ConfirmResult.AskForSave)
                else -> onConfirm(ConfirmAction.SaveAsDefault(address))
            }
        }
        is ConfirmAction.SaveAsDefault -> repo.updateCustomerAddress(confirmAction.address)
                .successMap { ConfirmResult.Done(confirmAction.address) }
        is ConfirmAction.ContinueWithoutSaving -> justResult(ConfirmResult.Done(confirmAction.address))
    }

    fun onAskForSaveAnswer(answer: Boolean?): Observable<McResult<Unit>> = fromCallableResult {
        val address = currentViewState.toAddress().requiredField("address")
        when (answer) {
            true -> askForSaveAnswers.onNext(ConfirmAction.SaveAsDefault(address))
            false -> askForSaveAnswers.onNext(ConfirmAction.ContinueWithoutSaving(address))
            // A null answer emits no action, so nothing follows the question.
            null -> Unit
        }
    }

    /**
     * Looks up an address from the current text fields. A null lookup leaves the state unchanged
     * and still emits Unit; a hit replaces every field but keeps the current askToSaveAsDefault,
     * which is read from the update receiver.
     */
    fun searchAddress(): Observable<McResult<Unit>> = system.getAddressFromLocationName(
            currentViewState.street,
            currentViewState.zipCode,
            currentViewState.city,
            currentViewState.country
    ).successConcatMap { nullableAddress ->
        nullableAddress.value?.let { address ->
            viewStateSubject.update { AddressViewState.fromAddress(address, askToSaveAsDefault) }
        } ?: justResult(Unit)
    }

    /**
     * Does a reverse lookup with the same rules as searchAddress; centerMap reaches this with the
     * last known location.
     */
    fun updateFromLatLng(latLng: LatLng): Observable<McResult<Unit>> = system.getAddressFromLatLng(latLng).successConcatMap { nullableAddress ->
        nullableAddress.value?.let { address ->
            viewStateSubject.update { AddressViewState.fromAddress(address, askToSaveAsDefault) }
        } ?: justResult(Unit)
    }

    /**
     * Before initViewState, this passes null to requiredField.
     */
    val currentViewState: AddressViewState
        get() = (if (this::viewStateSubject.isInitialized) viewStateSubject.viewState else null).requiredField("viewState")
}
