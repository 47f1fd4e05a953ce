/*
 * Loads the loyalty customer and builds the app's customer from it, from the local payment
 * configuration and from the TsPay service. It also sends profile updates. getFidelityCustomer
 * stores the customer's variation before emitting it. getCustomer builds on it by combining a
 * Stripe key, TsPay data and a located address through FidelityCustomerToMcMapper.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.Customer
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityCustomer
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.common.toNullable
import com.torvifen.mc.model.mapping.getAddress
import com.torvifen.mc.model.mc.McCustomer
import com.torvifen.mc.model.mc.MyIdQrCode
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.mc.TsPayInfo
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.local.dao.VariationDao
import com.torvifen.mc.sources.network.mc.McTsPayNetworkSource
import com.torvifen.mc.sources.network.mc.api.CustomerApi
import com.torvifen.mc.sources.settings.ISettingsSource
import com.torvifen.mc.sources.settings.PreferencesSource
import com.torvifen.mc.sources.system.SystemSource
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import unnamed.FidelityCustomerRequest
import unnamed.FidelityCustomerToMcMapper
import unnamed.TsPayContextHolder
import unnamed.TsPayInfoCopyMapper

@Singleton
class McCustomerRepository @Inject constructor(
    private val customerApi: CustomerApi,
    val preferences: PreferencesSource,
    val settings: ISettingsSource,
    private val configurationDao: ConfigurationDao,
    private val variationDao: VariationDao,
    private val tsPayNetworkSource: McTsPayNetworkSource,
    private val systemSource: SystemSource
) {

    /**
     * The customer is emitted only after replaceCustomerVariation has run on the io scheduler.
     */
    fun getFidelityCustomer(): Observable<McResult<FidelityCustomer>> = customerApi.getFidelityCustomer(null).successConcatMap { customer ->
        fromCallableResult(AppScheduler.io) {
            variationDao.replaceCustomerVariation(customer)
            customer
        }
    }

    /**
     * The publishable key is wrapped with toNullable, so a missing Stripe profile still gives
     * successCombineLatest a value. The fourth argument combines the key, the TsPay info for the
     * customer's email and the located address.
     */
    fun getCustomer(): Observable<McResult<McCustomer>> = getFidelityCustomer().successConcatMap { fidelityCustomer ->
        successCombineLatest(
            fromCallableResult(AppScheduler.io) {
                configurationDao.getBuyFromSalesPointStripePaymentType(PaymentType.STRIPE)?.stripeProfile?.publishableKey.toNullable()
            },
            getTsPayInfo(fidelityCustomer.customer?.email),
            systemSource.locateAddress(fidelityCustomer.getAddress()),
            FidelityCustomerToMcMapper(FidelityCustomerRequest(this), fidelityCustomer)
        )
    }

    /**
     * With no stored API key or no email, this ends at once with a TsPayInfo of two nulls.
     * Otherwise the steps must run in order because each needs the one before. The key buys a
     * token and the token becomes a bearer header. The header and email then fetch the card upsert
     * URL, and after that the customer info is requested.
     */
    private fun getTsPayInfo(email: String?): Observable<McResult<TsPayInfo>> =
        fromCallableResult(AppScheduler.io) { configurationDao.getBuyFromSalesPointTsPayApiKey(PaymentType.TSPAY).toNullable() }
            .successConcatMap { apiKey ->
                if (apiKey.value == null || email == null) justResult(TsPayInfo(null, null))
                else tsPayNetworkSource.getTsPayToken(apiKey.value).successConcatMap { token ->
                    val authorization = "Bearer ${token.access_token}"
                    tsPayNetworkSource.getTsPaymentSource(authorization, email, TS_PAY_BACK_URL).successConcatMap { upsertCardUrl ->
                        val tsPayInfo = TsPayInfo(upsertCardUrl, null)
                        // The first branch of fold still emits a success carrying the upsert URL.
                        // The other branch goes through TsPayInfoCopyMapper around the same info.
                        tsPayNetworkSource.getTsPayCustomerInfo(authorization, email)
                            .map { result -> result.fold({ tsPayInfo.toMcSuccess() }, TsPayInfoCopyMapper(TsPayContextHolder(tsPayInfo))) }
                    }
                }
            }

    /**
     * Only the name is set on the Customer that is sent, and its other fields keep their defaults.
     */
    fun updateName(name: String?): Observable<McResult<Unit>> = updateCustomer(Customer(name = name))

    fun updatePhone(phone: String?): Observable<McResult<Unit>> = updateCustomer(Customer(phoneNumber = phone))

    fun updateCustomer(customer: Customer): Observable<McResult<Unit>> = customerApi.updateCustomer(customer).successMap { }

    fun createStripeEphemeralKey(apiVersion: String): Observable<ResponseBody> = customerApi.createStripeEphemeralKey(apiVersion)

    /**
     * Unlike getFidelityCustomer, this stores nothing. The device id string is parsed with toLong,
     * which throws NumberFormatException if it is not numeric.
     */
    fun getMyIdQrCode(): Observable<McResult<MyIdQrCode>> = customerApi.getFidelityCustomer(null).successMap {
        MyIdQrCode(preferences.idAppCustomerDevice.requiredField("idAppCustomerDevice").toLong(), it.idCustomer.requiredField("idCustomer"))
    }

    companion object {
        private const val TS_PAY_BACK_URL = "https://www.shop-return.example/card"
    }
}
