/*
 * Forwards a points program detail request by id unchanged to McPointsProgramRepository.
 * PointsProgramDetailFragment loads it through FiListFragment's load on each resume and on each
 * pull-to-refresh.
 */
package com.torvifen.fidelity.ui.pointsProgram.detail

import com.torvifen.mc.model.mc.PointsProgramDetail
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McPointsProgramRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class PointsProgramDetailViewModel @Inject constructor(private val repository: McPointsProgramRepository) : BaseViewModel() {

    fun getPointsProgramDetail(pointsProgramId: Long): Observable<McResult<PointsProgramDetail>> = repository.getPointsProgramDetail(pointsProgramId)
}
