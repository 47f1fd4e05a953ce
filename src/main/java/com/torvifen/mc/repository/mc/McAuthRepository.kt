/*
 * Runs device registration and the login, sign-up, Facebook and try-it flows against the server,
 * stores the resulting session in preferences and derives the app's entry state from them. Every
 * login flow ends in onSession, which writes the session and returns authState; logout clears the
 * local session, configuration and cart.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.DeviceOS
import com.torvifen.cassanova.mobile.commerce.entity.impl.AccessTokenResponse
import com.torvifen.cassanova.mobile.commerce.entity.impl.AppCustomerDevice
import com.torvifen.cassanova.mobile.commerce.entity.impl.FacebookLoginRequest
import com.torvifen.cassanova.mobile.commerce.entity.impl.LoginRequest
import com.torvifen.cassanova.mobile.commerce.entity.impl.RecoveryRequest
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.common.toNullable
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.local.dao.CartDao
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.local.dao.VariationDao
import com.torvifen.mc.sources.network.mc.api.AuthApi
import com.torvifen.mc.sources.network.mc.api.DeviceApi
import com.torvifen.mc.sources.settings.ISettingsSource
import com.torvifen.mc.sources.settings.PreferencesSource
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McAuthRepository @Inject constructor(
    private val authApi: AuthApi,
    private val deviceApi: DeviceApi,
    private val preferences: PreferencesSource,
    private val settings: ISettingsSource,
    private val configurationDao: ConfigurationDao,
    private val cartDao: CartDao,
    private val variationDao: VariationDao
) {

    fun initApp(): Observable<McResult<AuthState>> = registerDevice().successMap { authState() }

    fun registerDevice(): Observable<McResult<AppCustomerDevice>> {
        val device = device()
        // A stored device id means update and none means register; either way the id the server
        // returns is saved as text, which deviceId later parses back.
        return (device.id?.let { deviceApi.updateDevice(it, device) } ?: deviceApi.registerDevice(device))
            .successMap { it.also { preferences.idAppCustomerDevice = it.id?.toString() } }
    }

    /**
     * The device id is null until the device has been registered, and the email becomes the stored
     * username.
     */
    fun login(email: String, password: String): Observable<McResult<AuthState>> =
        authApi.login(LoginRequest(email, password, deviceId()), null).successConcatMap { onSession(it, email, false) }

    fun signUp(email: String, password: String): Observable<McResult<AuthState>> =
        authApi.signUp(LoginRequest(email, password, deviceId()), null).successConcatMap { onSession(it, email, false) }

    fun facebookLogin(token: String): Observable<McResult<AuthState>> =
        authApi.facebookLogin(FacebookLoginRequest(token, deviceId()), null).successConcatMap { onSession(it, null, false) }

    /**
     * Sends the whole device instead of a login request; the session is flagged try-it and the
     * username comes from the token's customer, if any.
     */
    fun tryIt(): Observable<McResult<AuthState>> = authApi.tryIt(device(), null).successConcatMap { onSession(it, null, true) }

    fun recovery(email: String): Observable<McResult<Unit>> = authApi.recovery(RecoveryRequest(email))

    fun getAuthState(): Observable<McResult<AuthState>> = fromCallableResult { authState() }

    /**
     * Yields the username only for a real login: with an access token and not in try-it mode.
     */
    fun getUsername(): Observable<McResult<Nullable<String>>> =
        fromCallableResult { preferences.username.takeIf { preferences.accessToken != null && !preferences.isTryIt }.toNullable() }

    fun logout(): Observable<McResult<Unit>> = authApi.logout().successConcatMap {
        // Local data is cleared only in the success branch of the server logout, on the io
        // scheduler.
        fromCallableResult(AppScheduler.io) {
            preferences.clearSession()
            configurationDao.clearConfiguration()
            cartDao.clearCart()
        }
    }

    private fun deviceId() = preferences.idAppCustomerDevice?.toLong()

    private fun device() = AppCustomerDevice(deviceId(), DeviceOS.ANDROID, settings.appVersion, preferences.pushToken)

    /**
     * Stores the token before the other fields and resets salesPointsConfigured, so authState
     * returns SALES_POINTS after every new session; a device id in the response replaces the
     * stored one, and the customer's variation is replaced in the local table.
     */
    private fun onSession(response: AccessTokenResponse, username: String?, tryIt: Boolean) = fromCallableResult(AppScheduler.io) {
        val accessToken = response.accessToken.requiredField("accessToken")
        preferences.accessToken = accessToken.token.requiredField("token")
        preferences.idFidelityCustomer = accessToken.idFidelityCustomer
        preferences.username = username ?: accessToken.fidelityCustomer?.username
        preferences.isTryIt = tryIt
        preferences.salesPointsConfigured = false
        response.appCustomerDevice?.id?.let { preferences.idAppCustomerDevice = it.toString() }
        variationDao.replaceCustomerVariation(accessToken.fidelityCustomer)
        authState()
    }

    /**
     * Checked in order: no token gives WELCOME, a token without configured sales points gives
     * SALES_POINTS, otherwise MAIN.
     */
    private fun authState() = when {
        preferences.accessToken == null -> AuthState.WELCOME
        !preferences.salesPointsConfigured -> AuthState.SALES_POINTS
        else -> AuthState.MAIN
    }
}
