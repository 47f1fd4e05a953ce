/*
 * Passes McAuthRepository.initApp through unchanged. SplashFragment calls it once per retry
 * emission and routes on the AuthState inside the McResult.
 */
package com.torvifen.mc.ui.auth.splash

import androidx.lifecycle.ViewModel
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McAuthRepository
import io.reactivex.Observable
import javax.inject.Inject

class SplashViewModel @Inject constructor(private val repository: McAuthRepository) : ViewModel() {

    fun initApp(): Observable<McResult<AuthState>> {
        return repository.initApp()
    }
}
