/*
 * Passes the McResult-wrapped cart size stream from McCartRepository through unchanged.
 */
package com.torvifen.fidelity.ui.main

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class MainViewModel @Inject constructor(private val cartRepository: McCartRepository) : BaseViewModel() {

    fun getCartSize(): Observable<McResult<Int>> = cartRepository.getCartSize()
}
