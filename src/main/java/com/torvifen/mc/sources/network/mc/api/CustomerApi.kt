/*
 * Reads and updates the fidelity customer and asks the backend for a Stripe ephemeral key.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.Customer
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityCustomer
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityCustomerFields
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface CustomerApi {

    /**
     * A null fields is left out of the query.
     */
    @GET("fidelity/customer")
    fun getFidelityCustomer(@Query("fields") fields: FidelityCustomerFields?): Observable<McResult<FidelityCustomer>>

    @PUT("fidelity/customer")
    fun updateCustomer(@Body customer: Customer): Observable<McResult<FidelityCustomer>>

    /**
     * Returns a raw ResponseBody, not McResult, so McCallAdapterFactory does not handle it and
     * does not turn its failures into McResult values.
     */
    @POST("mc/stripe/ephemeralkeys")
    fun createStripeEphemeralKey(@Query("apiVersion") apiVersion: String): Observable<ResponseBody>
}
