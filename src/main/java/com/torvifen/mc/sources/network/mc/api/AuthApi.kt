/*
 * Declares the authentication endpoints: login, sign-up, social login, try-it access created from
 * an AppCustomerDevice, recovery and logout. All return Observable<McResult<...>>, so
 * McCallAdapterFactory runs them on subscription and reports failures as McResult values. Their
 * paths contain /auth/, so HttpClientInterceptor never tries a token refresh on a 401 from them.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.AccessTokenResponse
import com.torvifen.cassanova.mobile.commerce.entity.impl.AccessTokenResponseFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.AppCustomerDevice
import com.torvifen.cassanova.mobile.commerce.entity.impl.FacebookLoginRequest
import com.torvifen.cassanova.mobile.commerce.entity.impl.LoginRequest
import com.torvifen.cassanova.mobile.commerce.entity.impl.RecoveryRequest
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    @POST("auth/login")
    fun login(@Body request: LoginRequest, @Query("fields") fields: AccessTokenResponseFields?): Observable<McResult<AccessTokenResponse>>

    @POST("auth/signup")
    fun signUp(@Body request: LoginRequest, @Query("fields") fields: AccessTokenResponseFields?): Observable<McResult<AccessTokenResponse>>

    @POST("auth/facebook")
    fun facebookLogin(@Body request: FacebookLoginRequest, @Query("fields") fields: AccessTokenResponseFields?): Observable<McResult<AccessTokenResponse>>

    @POST("auth/tryit")
    fun tryIt(@Body device: AppCustomerDevice, @Query("fields") fields: AccessTokenResponseFields?): Observable<McResult<AccessTokenResponse>>

    /**
     * Unit results ignore any response body.
     */
    @POST("auth/recovery")
    fun recovery(@Body request: RecoveryRequest): Observable<McResult<Unit>>

    @POST("auth/logout")
    fun logout(): Observable<McResult<Unit>>
}
