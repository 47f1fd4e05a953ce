/*
 * Wraps TsPayApi calls for the payment flow. Token, customer-info and payment-source requests are
 * passed straight through to the API. getTsPayTransaction sends the order total in hundredths with
 * a bearer token built from the token result. When a customer email is given and the first request
 * fails with an exception other than BusinessException, it repeats the request once without the
 * email.
 */
package com.torvifen.mc.sources.network.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayCustomerInfo
import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayTokenResult
import com.torvifen.cassanova.mobile.commerce.entity.impl.TsPayUrlRequest
import com.torvifen.mc.model.mc.TsPayTransaction
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.network.mc.api.TsPayApi
import io.reactivex.Observable
import java.math.BigDecimal
import javax.inject.Inject

class McTsPayNetworkSource @Inject constructor(
    private val tsPayApi: TsPayApi,
) {

    fun getTsPayToken(clientId: String): Observable<McResult<TsPayTokenResult>> =
        tsPayApi.getTsPayToken(clientId = clientId)

    fun getTsPayCustomerInfo(authorizationHeader: String, email: String): Observable<McResult<TsPayCustomerInfo>> =
        tsPayApi.getTsPayCustomerInfo(authorizationHeader, email)

    fun getTsPaymentSource(
        authorizationHeader: String,
        customerEmail: String,
        backUrl: String
    ): Observable<McResult<String>> {

        return tsPayApi.getTsPaymentSource(
            authorizationHeader,
            customerEmail,
            backUrl = backUrl
        )
    }

    /**
     * The total is multiplied by 100 and then converted with toInt, which drops any remaining
     * fraction. For example, 12.345 becomes 1234.5, which is sent as 1234.
     */
    private fun requestTsPayTransaction(tsPayToken: TsPayTokenResult, customerVerifiedEmail: String?, mcOrderId: String, totalOrderPrice: BigDecimal
    ): Observable<McResult<TsPayTransaction>> {
        return tsPayApi.getTsPayUrl(
            authorization = "Bearer ${tsPayToken.access_token}",
            body = TsPayUrlRequest(
                customerVerifiedEmail,
                mcOrderId,
                totalOrderPrice
                    .multiply(BigDecimal.valueOf(100))
                    .toInt(),
                "aHR0cDovL3d3dy5jYXNzYW5vdmEuY29t"
            )
        )
    }

    /**
     * A null email makes exactly one request. With an email, a success passes through unchanged
     * and a BusinessException becomes an McError without a retry. Any other exception triggers a
     * single retry with a null email, and concatMap keeps the emissions in order.
     */
    fun getTsPayTransaction(tsPayTokenResult: TsPayTokenResult, customerVerifiedEmail: String?, orderId: String, amount: BigDecimal): Observable<McResult<TsPayTransaction>> =
            if(customerVerifiedEmail == null) {
                requestTsPayTransaction(
                    tsPayToken = tsPayTokenResult,
                    customerVerifiedEmail = null,
                    mcOrderId = orderId,
                    totalOrderPrice = amount
                )
            } else {
                requestTsPayTransaction(
                    tsPayToken = tsPayTokenResult,
                    customerVerifiedEmail = customerVerifiedEmail,
                    mcOrderId = orderId,
                    totalOrderPrice = amount
                ).concatMap { result ->
                    result.fold(
                            onSuccess = { transaction -> Observable.just(transaction.toMcSuccess()) },
                            onException = { exception ->
                                if (exception !is BusinessException) {
                                    requestTsPayTransaction(
                                            tsPayToken = tsPayTokenResult,
                                            customerVerifiedEmail = null,
                                            mcOrderId = orderId,
                                            totalOrderPrice = amount
                                    )
                                } else {
                                    Observable.just(exception.toMcError())
                                }
                            })
                }
            }
}
