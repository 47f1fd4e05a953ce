/*
 * Exchanges the current access token for a new one. It returns a plain Call, so
 * HttpClientInterceptor can execute it synchronously inside another request.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.AccessToken
import com.torvifen.cassanova.mobile.commerce.entity.impl.AccessTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("auth/refresh")
    fun refreshToken(@Body accessToken: AccessToken): Call<AccessTokenResponse>
}
