/*
 * Exposes login to the UI by returning the repository's stream unchanged. Subscribing, threading
 * and result handling are left to the caller.
 */
package com.torvifen.mc.ui.auth.login

import androidx.lifecycle.ViewModel
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McAuthRepository
import io.reactivex.Observable
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val repository: McAuthRepository) : ViewModel() {

    fun login(email: String, password: String): Observable<McResult<AuthState>> {
        return repository.login(email, password)
    }
}
