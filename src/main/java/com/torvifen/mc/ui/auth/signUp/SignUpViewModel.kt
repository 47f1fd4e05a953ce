/*
 * Forwards a sign-up with email and password to the auth repository and returns its stream of
 * auth-state results as is; the view model holds no state itself.
 */
package com.torvifen.mc.ui.auth.signUp

import androidx.lifecycle.ViewModel
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McAuthRepository
import io.reactivex.Observable
import javax.inject.Inject

class SignUpViewModel @Inject constructor(private val repository: McAuthRepository) : ViewModel() {

    fun signUp(email: String, password: String): Observable<McResult<AuthState>> {
        return repository.signUp(email, password)
    }
}
