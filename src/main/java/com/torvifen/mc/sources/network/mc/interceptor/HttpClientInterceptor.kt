/*
 * Adds the stored access token to every request as a Bearer Authorization header. On a 401 it
 * refreshes the token once and retries the request. intercept drives the flow. refreshToken calls
 * RefreshTokenApi and saves the new token in PreferencesSource. withToken rebuilds a request with
 * the header.
 */
package com.torvifen.mc.sources.network.mc.interceptor

import com.torvifen.cassanova.mobile.commerce.entity.impl.AccessToken
import com.torvifen.mc.sources.network.mc.api.RefreshTokenApi
import com.torvifen.mc.sources.settings.PreferencesSource
import dagger.Lazy
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HttpClientInterceptor @Inject constructor(
    private val preferences: PreferencesSource,
    private val refreshTokenApi: Lazy<RefreshTokenApi>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.accessToken
        val response = chain.proceed(chain.request().withToken(token))
        // Only a 401 on a request that carried a token triggers a refresh; /auth/ paths are
        // skipped, so login or the refresh call itself cannot loop.
        if (response.code() != 401 || token == null || chain.request().url().encodedPath().contains("/auth/")) return response
        val newToken = refreshToken(token) ?: return response
        // The first response is closed before the retry so its connection is released; the retried
        // response is returned as is, even if it is another 401.
        response.close()
        return chain.proceed(chain.request().withToken(newToken))
    }

    /**
     * Synchronized so that parallel 401s refresh once: a later caller finds a token different from
     * the one it sent and reuses it without another call.
     */
    @Synchronized
    private fun refreshToken(oldToken: String): String? {
        preferences.accessToken?.takeIf { it != oldToken }?.let { return it }
        val refreshed = try {
            refreshTokenApi.get().refreshToken(AccessToken(oldToken, preferences.idFidelityCustomer)).execute().body()
        } catch (e: IOException) {
            // A network failure, or a non-success refresh with a null body, leaves the original
            // 401 response in place.
            null
        }
        return refreshed?.accessToken?.token?.also { preferences.accessToken = it }
    }

    private fun Request.withToken(token: String?) =
        if (token == null) this else newBuilder().header("Authorization", "Bearer $token").build()
}
