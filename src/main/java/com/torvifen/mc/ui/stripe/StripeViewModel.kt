package com.torvifen.mc.ui.stripe

import com.torvifen.mc.repository.mc.McCustomerRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import javax.inject.Inject

class StripeViewModel @Inject constructor(private val customerRepository: McCustomerRepository) : BaseViewModel() {

    fun createStripeEphemeralKey(apiVersion: String): Observable<ResponseBody> =
        customerRepository.createStripeEphemeralKey(apiVersion)
}
