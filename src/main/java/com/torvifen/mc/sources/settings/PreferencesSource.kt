/*
 * Persists session and device values in a private SharedPreferences file, one property per key,
 * shared app-wide as a singleton. Setters use apply, so the in-memory value changes at once while
 * the disk write happens in the background.
 */
package com.torvifen.mc.sources.settings

import android.app.Application
import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferencesSource @Inject constructor(application: Application) {

    private val preferences = application.getSharedPreferences("mc_preferences", Context.MODE_PRIVATE)

    var idAppCustomerDevice: String?
        get() = preferences.getString("idAppCustomerDevice", null)
        set(value) = preferences.edit().putString("idAppCustomerDevice", value).apply()

    /**
     * Read by HttpClientInterceptor on every request and overwritten when a refresh succeeds;
     * setting null removes the key.
     */
    var accessToken: String?
        get() = preferences.getString("accessToken", null)
        set(value) = preferences.edit().putString("accessToken", value).apply()

    /**
     * -1 stands for no value: setting null stores -1, and any stored negative reads back as null,
     * so 42 reads 42 and -1 reads null.
     */
    var idFidelityCustomer: Long?
        get() = preferences.getLong("idFidelityCustomer", -1L).takeIf { it >= 0 }
        set(value) = preferences.edit().putLong("idFidelityCustomer", value ?: -1L).apply()

    var username: String?
        get() = preferences.getString("username", null)
        set(value) = preferences.edit().putString("username", value).apply()

    var isTryIt: Boolean
        get() = preferences.getBoolean("tryIt", false)
        set(value) = preferences.edit().putBoolean("tryIt", value).apply()

    var pushToken: String?
        get() = preferences.getString("pushToken", null)
        set(value) = preferences.edit().putString("pushToken", value).apply()

    var salesPointsConfigured: Boolean
        get() = preferences.getBoolean("salesPointsConfigured", false)
        set(value) = preferences.edit().putBoolean("salesPointsConfigured", value).apply()

    /**
     * Keeps idAppCustomerDevice and pushToken, so both survive clearSession.
     */
    fun clearSession() = preferences.edit()
        .remove("accessToken").remove("idFidelityCustomer").remove("username").remove("tryIt").remove("salesPointsConfigured")
        .apply()
}
