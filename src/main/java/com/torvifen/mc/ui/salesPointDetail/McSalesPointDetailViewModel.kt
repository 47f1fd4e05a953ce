/*
 * Exposes sales point details to the UI by handing the requested id straight to the repository and
 * returning its stream of results unchanged.
 */
package com.torvifen.mc.ui.salesPointDetail

import com.torvifen.mc.model.mc.McSalesPointDetails
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McSalesPointsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class McSalesPointDetailViewModel @Inject constructor(private val repository: McSalesPointsRepository) : BaseViewModel() {

    /**
     * The id is nullable and is passed on as is, so how a null id is treated is decided by the
     * repository.
     */
    fun getSalesPointDetails(salesPointId: Long?): Observable<McResult<McSalesPointDetails>> = repository.getSalesPointDetails(salesPointId)
}
