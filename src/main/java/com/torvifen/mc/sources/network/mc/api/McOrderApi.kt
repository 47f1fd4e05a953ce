/*
 * Declares order endpoints. Most are scoped to a sales point by its Long id, and orders use a
 * String id. They create, cancel and mark orders paid, fetch a Stripe secret, list available
 * working periods, and page through orders across sales points. Filters, fields and sorts are sent
 * as JSON query strings through GsonStringConverterFactory.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.Bill
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillSorts
import com.torvifen.cassanova.mobile.commerce.entity.impl.MobileCommerceOrderFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.MobileCommerceOrderPayedRequest
import com.torvifen.cassanova.mobile.commerce.entity.impl.WorkingPeriodsAvailableFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.WorkingPeriodsAvailableResponse
import com.torvifen.mc.model.mc.CreateOrderResult
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface McOrderApi {

    @POST("mc/salespoints/{idSalesPoint}/orders/{idOrder}/cancel")
    fun cancelOrder(@Path("idSalesPoint") idSalesPoint: Long, @Path("idOrder") idOrder: String): Observable<McResult<Unit>>

    /**
     * The bill travels in the body, and the fidelity identifier is a required query value.
     */
    @POST("mc/salespoints/{idSalesPoint}/orders")
    fun createOrder(
        @Path("idSalesPoint") idSalesPoint: Long,
        @Query("idFidelityIdentifier") idFidelityIdentifier: Long,
        @Body bill: Bill
    ): Observable<McResult<CreateOrderResult>>

    /**
     * start, limit, filter and sorts are left out of the URL when null, while fields is always
     * sent; the page comes back as Page<Bill>.
     */
    @GET("mc/orders")
    fun getOrders(
        @Query("start") start: Int?,
        @Query("limit") limit: Int?,
        @Query("filter") filter: MobileCommerceOrderFilter?,
        @Query("fields") fields: BillFields,
        @Query("sorts") sorts: BillSorts?
    ): Observable<McResult<Page<Bill>>>

    @GET("mc/salespoints/{idSalesPoint}/workingperiods")
    fun getWorkingPeriods(
        @Path("idSalesPoint") idSalesPoint: Long,
        @Query("filter") filter: WorkingPeriodsAvailableFilter
    ): Observable<McResult<WorkingPeriodsAvailableResponse>>

    /**
     * The request object is sent as the body, and success carries Unit, ignoring any body.
     */
    @POST("mc/salespoints/{idSalesPoint}/orders/{idOrder}/payed")
    fun payOrder(
        @Path("idSalesPoint") idSalesPoint: Long,
        @Path("idOrder") idOrder: String,
        @Body request: MobileCommerceOrderPayedRequest
    ): Observable<McResult<Unit>>

    /**
     * The secret arrives as the McResult's String value.
     */
    @GET("mc/salespoints/{idSalesPoint}/orders/{idOrder}/stripesecret")
    fun getStripeSecret(@Path("idSalesPoint") idSalesPoint: Long, @Path("idOrder") idOrder: String): Observable<McResult<String>>
}
