/*
 * Registers this device with the backend and updates it by id. Both calls return the stored
 * AppCustomerDevice.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.AppCustomerDevice
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DeviceApi {

    @POST("app/devices")
    fun registerDevice(@Body device: AppCustomerDevice): Observable<McResult<AppCustomerDevice>>

    @PUT("app/devices/{id}")
    fun updateDevice(@Path("id") id: Long, @Body device: AppCustomerDevice): Observable<McResult<AppCustomerDevice>>
}
