/*
 * Lists points programs in pages using start and limit, and fetches one program by id. Both calls
 * go through McCallAdapterFactory.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityPointsProgram
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PointsProgramsApi {

    @GET("fidelity/pointsprograms")
    fun getPointsPrograms(@Query("start") start: Int, @Query("limit") limit: Int): Observable<McResult<Page<FidelityPointsProgram>>>

    @GET("fidelity/pointsprograms/{id}")
    fun getPointsProgram(@Path("id") id: Long): Observable<McResult<FidelityPointsProgram>>
}
