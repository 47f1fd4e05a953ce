/*
 * Overlays unsaved user edits, the chosen buy-from point and per-point notification flags, on the
 * repository's sales point list. The view state is rebuilt whenever the list, an edit or the
 * device location changes. The latest list is kept so saveConfiguration can merge the edits with
 * the stored flags.
 */
package com.torvifen.fidelity.ui.salesPoints

import android.location.Location
import androidx.lifecycle.ViewModel
import arrow.core.Either
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.LocationSubject
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.model.fi.FiSalesPointValidation
import com.torvifen.mc.model.local.SalesPointDb
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.mc.ConfigureSalesPoints
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McSalesPointsRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class SalesPointsViewModel @Inject constructor(
    private val repository: McSalesPointsRepository,
    private val locationSubject: LocationSubject
) : ViewModel() {

    /**
     * A null buyFromSalesPointId means no choice yet; notify holds only the points the user
     * switched.
     */
    private class Changes(val buyFromSalesPointId: Long?, val notify: Map<Long, Boolean>)

    /**
     * createDefault holds a value from the start, so requiredField finds one from the first edit
     * on.
     */
    private val changes = BehaviorSubject.createDefault(Changes(null, emptyMap()))

    /**
     * Written by the view-state stream and read by saveConfiguration on another thread. It stays
     * empty until a list has been emitted, and a save before then sends no notification ids.
     */
    @Volatile
    private var salesPoints: List<SalesPointDb> = emptyList()

    fun getViewState(): Observable<McResult<SalesPointsViewState>> {
        /**
         * Starting with a null location lets the list show before a position arrives; a failed
         * lookup also maps to no location.
         */
        val location = locationSubject.getLastLocation()
            .map { Nullable(it.successOrNull()) }
            .startWith(Nullable<Location>(null))
        /**
         * The pair is wrapped in McResult so it can join the repository stream in
         * successCombineLatest.
         */
        val edits = Observable.combineLatest(changes, location, BiFunction { c: Changes, l: Nullable<Location> -> McResult(c to l) })
        return successCombineLatest(repository.getSalesPoints(), edits) { list, edit ->
            salesPoints = list
            SalesPointsViewState(list.map { it.toSalesPoint(edit.first, edit.second.value) })
        }
    }

    fun select(salesPointId: Long): Observable<McResult<Unit>> = fromCallableResult {
        changes.onNext(Changes(salesPointId, changes.value.requiredField("changes").notify))
    }

    fun switchNotification(salesPointId: Long, notify: Boolean): Observable<McResult<Unit>> = fromCallableResult {
        val current = changes.value.requiredField("changes")
        changes.onNext(Changes(current.buyFromSalesPointId, current.notify + (salesPointId to notify)))
    }

    fun saveConfiguration(clearCart: Boolean): Observable<McResult<Either<FiSalesPointValidation, AuthState>>> {
        val current = changes.value.requiredField("changes")
        // A point stored as notified but switched off here lands in notNotify, since the edit wins
        // over notifiedFrom.
        val (notify, notNotify) = salesPoints.partition { current.notify[it.salesPointId] ?: it.notifiedFrom }
        return repository.saveConfiguration(
            ConfigureSalesPoints(
                current.buyFromSalesPointId ?: salesPoints.firstOrNull { it.buyFrom }?.salesPointId,
                notify.map { it.fidelitySalesPointId },
                notNotify.map { it.fidelitySalesPointId }
            ),
            clearCart
        )
    }

    /**
     * With selection 5, only point 5 is buy-from and every other point is not, whatever was
     * stored; with no selection the stored flag stands. distanceTo gives metres, so 1234 m prints
     * as "1.2 km", and a missing location on either side gives null.
     */
    private fun SalesPointDb.toSalesPoint(changes: Changes, location: Location?) = SalesPointsViewState.SalesPoint(
        salesPointId = salesPointId,
        buyFrom = changes.buyFromSalesPointId?.let { it == salesPointId } ?: buyFrom,
        imageUrl = imageUrl,
        name = name,
        distance = this.location?.let { location?.distanceTo(it) }?.let { String.format("%.1f km", it / 1000) },
        address = address,
        notifiedFrom = changes.notify[salesPointId] ?: notifiedFrom
    )
}
