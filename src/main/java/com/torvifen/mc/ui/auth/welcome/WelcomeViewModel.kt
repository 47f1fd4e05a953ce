/*
 * Turns Facebook login results into app logins by passing each successful result's access token to
 * the repository's Facebook login, and forwards the trial entry point unchanged; the view model
 * keeps no state between calls.
 */
package com.torvifen.mc.ui.auth.welcome

import androidx.lifecycle.ViewModel
import com.facebook.login.LoginResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McAuthRepository
import io.reactivex.Observable
import javax.inject.Inject

class WelcomeViewModel @Inject constructor(private val repository: McAuthRepository) : ViewModel() {

    fun facebookLogin(loginResults: Observable<McResult<LoginResult>>): Observable<McResult<AuthState>> {
        return loginResults.successConcatMap { repository.facebookLogin(it.accessToken.token) }
    }

    fun tryIt(): Observable<McResult<AuthState>> {
        return repository.tryIt()
    }
}
