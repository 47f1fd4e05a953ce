/*
 * Reads the fidelity sales points, the account and the notification subscriptions, and posts
 * updated subscriptions back.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityAccount
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelitySalesPoint
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelitySalesPointFields
import com.torvifen.mc.model.mc.NotificationSubscriptions
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SalesPointsApi {

    /**
     * A null fields drops the query parameter; otherwise it is sent as JSON.
     */
    @GET("fidelity/salespoints")
    fun getSalesPoints(@Query("fields") fields: FidelitySalesPointFields?): Observable<McResult<List<FidelitySalesPoint>>>

    @GET("fidelity/account")
    fun getAccount(): Observable<McResult<FidelityAccount>>

    @GET("fidelity/subscriptions")
    fun getSubscriptions(): Observable<McResult<NotificationSubscriptions>>

    /**
     * The whole NotificationSubscriptions object is sent as the body, and the reply carries Unit.
     */
    @POST("fidelity/subscriptions")
    fun updateSubscriptions(@Body subscriptions: NotificationSubscriptions): Observable<McResult<Unit>>
}
