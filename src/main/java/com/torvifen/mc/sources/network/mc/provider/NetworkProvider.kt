/*
 * Builds the OkHttp clients and Retrofit instances for the app's backends: one client with a cache
 * and an interceptor for general use, plus two plain clients for TsPay and for token refresh.
 * Every Retrofit instance comes from createRetrofit, so all of them share the same call adapters
 * and converters. They differ only in the injected client and base URL, which the qualifier
 * annotations on the parameters select. The main Retrofit and the refresh-token Retrofit use the
 * same @BaseUrl but send requests through different clients.
 */
package com.torvifen.mc.sources.network.mc.provider

import android.app.Application
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.torvifen.mc.di.BaseUrl
import com.torvifen.mc.di.CassaNovaHttpClient
import com.torvifen.mc.di.RefreshTokenHttpClient
import com.torvifen.mc.di.TsPayBaseUrl
import com.torvifen.mc.di.TsPayHttpClient
import com.torvifen.mc.sources.network.mc.adapter.McCallAdapterFactory
import com.torvifen.mc.sources.network.mc.converter.GsonStringConverterFactory
import com.torvifen.mc.sources.network.mc.converter.UnitOnEmptyConverterFactory
import com.torvifen.mc.sources.network.mc.interceptor.HttpClientInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkProvider {

    /**
     * These are companion functions, so callers invoke them on the class and never create a
     * NetworkProvider instance.
     */
    companion object {

        fun provideOkHttpClient(
            application: Application,
            interceptor: HttpClientInterceptor,
            networkFlipperPlugin: NetworkFlipperPlugin
        ): OkHttpClient {
            val cacheDir = application.cacheDir
            // 10 × 1024 × 1024 = 10,485,760 bytes of on-disk HTTP cache, stored under the app's
            // cache directory.
            val cacheSize = 10L * 1024L * 1024L // 10 MB
            val cache = Cache(cacheDir, cacheSize)
            // Only this client gets the cache and HttpClientInterceptor. OkHttp retries silently
            // after connection failures, a connection must open within 20 seconds, and each read
            // or write may wait up to 30 seconds.
            val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(interceptor)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
            return builder.build()
        }

        fun createRetrofit(
            client: OkHttpClient,
            mcCallAdapterFactory: McCallAdapterFactory,
            gsonConverterFactory: GsonConverterFactory,
            gsonStringConverterFactory: GsonStringConverterFactory,
            baseUrl: String
        ): Retrofit {
            // Retrofit tries call adapter factories and converter factories in the order they were
            // added and uses the first one that handles the type. So McCallAdapterFactory gets
            // first pick of return types before the RxJava 2 adapter, and
            // UnitOnEmptyConverterFactory is tried before both Gson converters.
            return Retrofit.Builder()
                .addCallAdapterFactory(mcCallAdapterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(UnitOnEmptyConverterFactory())
                .addConverterFactory(gsonConverterFactory)
                .addConverterFactory(gsonStringConverterFactory)
                .baseUrl(baseUrl)
                .client(client)
                .build()
        }

        // TsPay ------------------
        fun provideTsPayRetrofit(
            @TsPayHttpClient okHttpClient: OkHttpClient,
            mcCallAdapterFactory: McCallAdapterFactory,
            gsonConverterFactory: GsonConverterFactory,
            gsonStringConverterFactory: GsonStringConverterFactory,
            @TsPayBaseUrl tsPayBaseUrl: String
        ): Retrofit {
            return createRetrofit(okHttpClient, mcCallAdapterFactory, gsonConverterFactory, gsonStringConverterFactory, tsPayBaseUrl)
        }

        /**
         * Uses the same retry and timeout settings as the main client but has no cache or
         * interceptor, so TsPay requests skip both.
         */
        fun provideTsPayOkHttpClient(networkFlipperPlugin: NetworkFlipperPlugin): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
            return builder.build()
        }

        // CassaNova ------------------
        fun provideRetrofit(
            @CassaNovaHttpClient okHttpClient: OkHttpClient,
            mcCallAdapterFactory: McCallAdapterFactory,
            gsonConverterFactory: GsonConverterFactory,
            gsonStringConverterFactory: GsonStringConverterFactory,
            @BaseUrl baseUrl: String
        ): Retrofit {
            return createRetrofit(okHttpClient, mcCallAdapterFactory, gsonConverterFactory, gsonStringConverterFactory, baseUrl)
        }

        /**
         * Kept apart from the main client so that refresh calls bypass HttpClientInterceptor and
         * the response cache.
         */
        fun provideRefreshTokenOkHttpClient(networkFlipperPlugin: NetworkFlipperPlugin): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
            return builder.build()
        }

        fun provideRefreshTokenApiRetrofitBuilder(
            @RefreshTokenHttpClient okHttpClient: OkHttpClient,
            mcCallAdapterFactory: McCallAdapterFactory,
            gsonConverterFactory: GsonConverterFactory,
            gsonStringConverterFactory: GsonStringConverterFactory,
            @BaseUrl baseUrl: String
        ): Retrofit {
            return createRetrofit(okHttpClient, mcCallAdapterFactory, gsonConverterFactory, gsonStringConverterFactory, baseUrl)
        }
    }
}
