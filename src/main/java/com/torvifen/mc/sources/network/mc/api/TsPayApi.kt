/*
 * Declares calls to the TsPay payment service. One obtains a token for a client id. The other
 * three take the Authorization header as an explicit argument, to read customer info or payment
 * sources or to create a payment.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayCustomerInfo
import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayTokenResult
import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayUrlRequest
import com.torvifen.mc.model.mc.TsPayTransaction
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TsPayApi {

    @POST("oauth/token")
    fun getTsPayToken(@Query("clientId") clientId: String): Observable<McResult<TsPayTokenResult>>

    @GET("customers")
    fun getTsPayCustomerInfo(
        @Header("Authorization") authorizationHeader: String,
        @Query("email") email: String
    ): Observable<McResult<TsPayCustomerInfo>>

    /**
     * backUrl is passed as a plain String query value, and the result is a String.
     */
    @GET("paymentsources")
    fun getTsPaymentSource(
        @Header("Authorization") authorizationHeader: String,
        @Query("customerEmail") customerEmail: String,
        @Query("backUrl") backUrl: String
    ): Observable<McResult<String>>

    /**
     * The payment request goes in the body, and the reply is parsed into TsPayTransaction.
     */
    @POST("payments")
    fun getTsPayUrl(
        @Header("Authorization") authorization: String,
        @Body body: TsPayUrlRequest
    ): Observable<McResult<TsPayTransaction>>
}
