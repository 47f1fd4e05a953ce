/*
 * Lists points programs by paging the repository through a QuerySubject in pages of 100. It
 * exposes the accumulated records and a refresh trigger, and releases the subject before the base
 * view model is cleared.
 */
package com.torvifen.fidelity.ui.pointsProgram.list

import com.torvifen.mc.common.rxjava2.QuerySubject
import com.torvifen.mc.model.mc.PointsProgram
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.repository.mc.McPointsProgramRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class PointProgramsViewModel @Inject constructor(repository: McPointsProgramRepository) : BaseViewModel() {

    /**
     * The third loader argument is the Unit query and is ignored; offset and limit go straight to
     * the repository.
     */
    private val querySubject = QuerySubject<PointsProgram, Unit>(pageSize = 100) { offset, limit, _ -> repository.getPointsPrograms(offset, limit) }

    fun getRecords(): Observable<McQueryResult<PointsProgram>> = querySubject.records()

    fun refresh() = querySubject.refresh().subscribe().thenDispose()

    override fun onCleared() {
        querySubject.onCleared()
        super.onCleared()
    }
}
