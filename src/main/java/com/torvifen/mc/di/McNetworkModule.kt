/*
 * Builds the HTTP stack for three setups that differ by OkHttpClient and base URL: the main
 * Retrofit for most APIs, a separate client for the refresh-token API that shares the main base
 * URL, and a TsPay client with its own base URL. All three Retrofit setups share the same call
 * adapter and converter factories, and all three clients share one Flipper network plugin.
 * Qualifier annotations keep the same-typed URL strings and clients apart.
 */
package com.torvifen.mc.di

import android.app.Application
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.torvifen.mc.sources.network.mc.adapter.McCallAdapterFactory
import com.torvifen.mc.sources.network.mc.api.AuthApi
import com.torvifen.mc.sources.network.mc.api.ContentApi
import com.torvifen.mc.sources.network.mc.api.CustomerApi
import com.torvifen.mc.sources.network.mc.api.DeviceApi
import com.torvifen.mc.sources.network.mc.api.McOrderApi
import com.torvifen.mc.sources.network.mc.api.NewsApi
import com.torvifen.mc.sources.network.mc.api.PointsProgramsApi
import com.torvifen.mc.sources.network.mc.api.ProductsApi
import com.torvifen.mc.sources.network.mc.api.RefreshTokenApi
import com.torvifen.mc.sources.network.mc.api.SalesPointsApi
import com.torvifen.mc.sources.network.mc.api.TsPayApi
import com.torvifen.mc.sources.network.mc.converter.GsonStringConverterFactory
import com.torvifen.mc.sources.network.mc.interceptor.HttpClientInterceptor
import com.torvifen.mc.sources.network.mc.provider.NetworkProvider
import com.torvifen.mc.sources.settings.ISettingsSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class McNetworkModule {

    /**
     * Unscoped, so settings are read each time a binding needs the URL; the Retrofit objects that
     * use it are singletons, so a changed base URL reaches only objects not yet built.
     */
    @Provides @BaseUrl
    fun baseUrl(settings: ISettingsSource): String = settings.baseUrl

    @Provides @TsPayBaseUrl
    fun tsPayBaseUrl(settings: ISettingsSource): String = settings.tsPayBaseUrl

    @Provides @Singleton
    fun networkFlipperPlugin(): NetworkFlipperPlugin = NetworkFlipperPlugin()

    @Provides @Singleton
    fun gsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    /**
     * Only this main client receives the HttpClientInterceptor and the Application; the TsPay and
     * refresh-token clients get just the plugin.
     */
    @Provides @Singleton @CassaNovaHttpClient
    fun okHttpClient(application: Application, interceptor: HttpClientInterceptor, plugin: NetworkFlipperPlugin): OkHttpClient =
        NetworkProvider.provideOkHttpClient(application, interceptor, plugin)

    @Provides @Singleton @TsPayHttpClient
    fun tsPayOkHttpClient(plugin: NetworkFlipperPlugin): OkHttpClient = NetworkProvider.provideTsPayOkHttpClient(plugin)

    @Provides @Singleton @RefreshTokenHttpClient
    fun refreshTokenOkHttpClient(plugin: NetworkFlipperPlugin): OkHttpClient = NetworkProvider.provideRefreshTokenOkHttpClient(plugin)

    /**
     * Serves every API below that is not bound to a separate client.
     */
    @Provides @Singleton
    fun retrofit(
        @CassaNovaHttpClient client: OkHttpClient,
        mcCallAdapterFactory: McCallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        gsonStringConverterFactory: GsonStringConverterFactory,
        @BaseUrl baseUrl: String
    ): Retrofit = NetworkProvider.provideRetrofit(client, mcCallAdapterFactory, gsonConverterFactory, gsonStringConverterFactory, baseUrl)

    /**
     * Built on the refresh-token client rather than the main one, yet pointed at the same base URL
     * as the main Retrofit.
     */
    @Provides @Singleton
    fun refreshTokenApi(
        @RefreshTokenHttpClient client: OkHttpClient,
        mcCallAdapterFactory: McCallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        gsonStringConverterFactory: GsonStringConverterFactory,
        @BaseUrl baseUrl: String
    ): RefreshTokenApi = NetworkProvider.provideRefreshTokenApiRetrofitBuilder(
        client, mcCallAdapterFactory, gsonConverterFactory, gsonStringConverterFactory, baseUrl
    ).create(RefreshTokenApi::class.java)

    /**
     * The only binding that uses the TsPay base URL.
     */
    @Provides @Singleton
    fun tsPayApi(
        @TsPayHttpClient client: OkHttpClient,
        mcCallAdapterFactory: McCallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        gsonStringConverterFactory: GsonStringConverterFactory,
        @TsPayBaseUrl tsPayBaseUrl: String
    ): TsPayApi = NetworkProvider.provideTsPayRetrofit(
        client, mcCallAdapterFactory, gsonConverterFactory, gsonStringConverterFactory, tsPayBaseUrl
    ).create(TsPayApi::class.java)

    /**
     * These API bindings are unscoped; each injection creates a new Retrofit proxy from the
     * singleton main Retrofit, so all of them share its client and base URL.
     */
    @Provides fun orderApi(retrofit: Retrofit): McOrderApi = retrofit.create(McOrderApi::class.java)
    @Provides fun productsApi(retrofit: Retrofit): ProductsApi = retrofit.create(ProductsApi::class.java)
    @Provides fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    @Provides fun deviceApi(retrofit: Retrofit): DeviceApi = retrofit.create(DeviceApi::class.java)
    @Provides fun customerApi(retrofit: Retrofit): CustomerApi = retrofit.create(CustomerApi::class.java)
    @Provides fun salesPointsApi(retrofit: Retrofit): SalesPointsApi = retrofit.create(SalesPointsApi::class.java)
    @Provides fun newsApi(retrofit: Retrofit): NewsApi = retrofit.create(NewsApi::class.java)
    @Provides fun pointsProgramsApi(retrofit: Retrofit): PointsProgramsApi = retrofit.create(PointsProgramsApi::class.java)
    @Provides fun contentApi(retrofit: Retrofit): ContentApi = retrofit.create(ContentApi::class.java)
}
