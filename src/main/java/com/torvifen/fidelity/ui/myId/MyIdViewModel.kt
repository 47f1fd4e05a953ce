/*
 * Forwards the QR code request unchanged to McCustomerRepository; MyIdFragment renders the result.
 */
package com.torvifen.fidelity.ui.myId

import com.torvifen.mc.model.mc.MyIdQrCode
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McCustomerRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class MyIdViewModel @Inject constructor(private val repository: McCustomerRepository) : BaseViewModel() {

    fun getMyIdQrCode(): Observable<McResult<MyIdQrCode>> = repository.getMyIdQrCode()
}
