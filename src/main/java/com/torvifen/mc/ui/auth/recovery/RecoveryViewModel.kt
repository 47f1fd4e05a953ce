/*
 * Hands a password-recovery request for an email straight to the auth repository and returns its
 * result stream unchanged, keeping no state of its own.
 */
package com.torvifen.mc.ui.auth.recovery

import androidx.lifecycle.ViewModel
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McAuthRepository
import io.reactivex.Observable
import javax.inject.Inject

class RecoveryViewModel @Inject constructor(private val repository: McAuthRepository) : ViewModel() {

    fun recoveryPassword(email: String): Observable<McResult<Unit>> {
        return repository.recovery(email)
    }
}
