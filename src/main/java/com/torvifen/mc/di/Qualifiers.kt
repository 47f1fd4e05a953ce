/*
 * Qualifiers that let Dagger tell same-typed bindings apart: the main and TsPay base URL strings
 * and the three OkHttpClient instances.
 */
package com.torvifen.mc.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TsPayBaseUrl

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CassaNovaHttpClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TsPayHttpClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RefreshTokenHttpClient
