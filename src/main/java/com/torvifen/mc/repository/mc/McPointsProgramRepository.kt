/*
 * Loads loyalty points programs from PointsProgramsApi, either as a page or as one detail with its
 * prizes. Missing names become empty.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.common.rxjava2.successPageMap
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.mc.PointsProgram
import com.torvifen.mc.model.mc.PointsProgramDetail
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.network.mc.api.PointsProgramsApi
import io.reactivex.Observable
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McPointsProgramRepository @Inject constructor(private val pointsProgramsApi: PointsProgramsApi) {

    /**
     * A program without an id maps to null, and the dates come from the optional start and end
     * dates.
     */
    fun getPointsPrograms(offset: Int, limit: Int): Observable<McResult<Page<PointsProgram>>> =
        pointsProgramsApi.getPointsPrograms(offset, limit).successPageMap { program ->
            program.id?.let { PointsProgram(it, program.name.orEmpty(), program.amount, program.startDate?.dateTime, program.endDate?.dateTime) }
        }

    /**
     * The program id goes through requiredField. Prizes without an id are dropped, a missing cost
     * becomes zero and extraCost stays nullable.
     */
    fun getPointsProgramDetail(pointsProgramId: Long): Observable<McResult<PointsProgramDetail>> =
        pointsProgramsApi.getPointsProgram(pointsProgramId).successMap { program ->
            PointsProgramDetail(
                program.id.requiredField("id"), program.name.orEmpty(), program.amount, program.startDate?.dateTime, program.endDate?.dateTime,
                program.prizes.orEmpty().mapNotNull {
                    PointsProgramDetail.Prize(it.id ?: return@mapNotNull null, it.imageUrl, it.name.orEmpty(), it.description, it.cost ?: BigDecimal.ZERO, it.extraCost)
                }
            )
        }
}
