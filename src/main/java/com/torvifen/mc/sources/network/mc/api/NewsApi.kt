/*
 * Fetches communications a page at a time, plus a single communication by id.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.AppCommunication
import com.torvifen.cassanova.mobile.commerce.entity.impl.AppCommunicationFilter
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApi {

    /**
     * start and limit are always sent; filter is serialized to JSON and left out when null.
     */
    @GET("fidelity/communications")
    fun getCommunications(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: AppCommunicationFilter?
    ): Observable<McResult<Page<AppCommunication>>>

    @GET("fidelity/communications/{id}")
    fun getCommunication(@Path("id") id: Long): Observable<McResult<AppCommunication>>
}
