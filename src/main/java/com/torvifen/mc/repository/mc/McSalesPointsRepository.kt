/*
 * Keeps the local sales point configuration in step with the server and with the user's choices.
 * refresh downloads sales points and notification subscriptions and rebuilds the local sales point
 * and payment type tables, keeping which sales point is bought from. configureSalesPoints sends
 * subscription changes and then writes the choices locally. saveConfiguration checks a choice, may
 * empty the cart and ends with the auth state. getAccount stores the account and collects contact
 * entries from the stored sales points.
 */
package com.torvifen.mc.repository.mc

import arrow.core.Either
import arrow.core.Left
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityAccount
import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelitySalesPoint
import com.torvifen.cassanova.mobile.commerce.entity.impl.MobileCommerceSettings
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.fi.FiAccount
import com.torvifen.mc.model.fi.FiSalesPointValidation
import com.torvifen.mc.model.local.AccountDb
import com.torvifen.mc.model.local.PaymentTypeDb
import com.torvifen.mc.model.local.SalesPointDb
import com.torvifen.mc.model.mc.AuthState
import com.torvifen.mc.model.mc.ConfigureSalesPoints
import com.torvifen.mc.model.mc.LicenseType
import com.torvifen.mc.model.mc.McSalesPointDetails
import com.torvifen.mc.model.mc.NotificationSubscriptions
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.local.dao.CartDao
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.network.mc.api.SalesPointsApi
import com.torvifen.mc.sources.settings.PreferencesSource
import io.reactivex.Observable
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.RightAuthStateMapper
import unnamed.SalesPointNotifyingPredicate

@Singleton
class McSalesPointsRepository @Inject constructor(
    private val salesPointsApi: SalesPointsApi,
    private val configurationDao: ConfigurationDao,
    private val cartDao: CartDao,
    private val preferences: PreferencesSource,
    private val authRepository: McAuthRepository
) {

    /**
     * The local table is read only after refresh succeeds. Each emission of the local sales points
     * observable is then mapped to a success.
     */
    fun getSalesPoints(): Observable<McResult<List<SalesPointDb>>> =
        refresh().successConcatMap { configurationDao.getSalesPointsObservable().map { it.toMcSuccess() } }

    fun refresh(): Observable<McResult<Unit>> =
        successCombineLatest(salesPointsApi.getSalesPoints(null), salesPointsApi.getSubscriptions()) { salesPoints, subscriptions ->
            salesPoints to subscriptions
        }.successConcatMap { (salesPoints, subscriptions) ->
            fromCallableResult(AppScheduler.io) {
                // The buy-from choice exists only locally, so it is read before the tables are
                // rebuilt and then applied again by idSalesPoint. Notification state instead comes
                // from the server's list of subscribed fidelity ids.
                val buyFrom = configurationDao.getSalesPointConfigurations().filter { it.iAmBuyingFromIt }.map { it.idSalesPoint }
                val salesPointDbs = salesPoints.map { it.toDb(it.id in subscriptions.fidelitySalesPointSubscribed, it.idSalesPoint in buyFrom) }
                // Payment types without a type are skipped. The name must match a local
                // PaymentType, or valueOf throws IllegalArgumentException. Missing profile ids
                // become 0, and a missing email, API key or publishable key becomes empty.
                val paymentTypeDbs = salesPoints.flatMap { salesPoint ->
                    salesPoint.paymentTypes.orEmpty().mapNotNull { paymentType ->
                        PaymentTypeDb(
                            salesPointId = salesPoint.idSalesPoint.requiredField("idSalesPoint"),
                            paymentType = PaymentType.valueOf(paymentType.paymentType?.name ?: return@mapNotNull null),
                            tsPayProfile = paymentType.tsPayProfile?.run {
                                PaymentTypeDb.TSPayProfileDb(id ?: 0, email.orEmpty(), description, apiKey.orEmpty(), countryCode, idAccount ?: 0, idSalesPoint ?: 0)
                            },
                            stripeProfile = paymentType.stripeProfile?.run {
                                PaymentTypeDb.StripeProfileDb(id ?: 0, description, publishableKey.orEmpty(), idAccount ?: 0, idSalesPoint ?: 0)
                            }
                        )
                    }
                }
                // Both lists are passed in one DAO transaction call, so the sales point and
                // payment type tables are written together.
                configurationDao.clearAndInsertSalesPointConfigurationTransaction(salesPointDbs, paymentTypeDbs)
            }
        }

    fun configureSalesPoints(configuration: ConfigureSalesPoints): Observable<McResult<Unit>> = fromCallableResult(AppScheduler.io) {
        // The requested notify and not-notify lists are each filtered against the stored
        // configuration with SalesPointNotifyingPredicate. The results become the subscribed and
        // unsubscribed lists of the request.
        val current = configurationDao.getSalesPointConfigurations()
        NotificationSubscriptions(
            configuration.notifyFromFidelitySalesPointIds.filter(SalesPointNotifyingPredicate(0, current)),
            configuration.notNotifyFromFidelitySalesPointIds.filter(SalesPointNotifyingPredicate(1, current))
        )
    }.successConcatMap { changes ->
        if (changes.fidelitySalesPointSubscribed.isEmpty() && changes.fidelitySalesPointUnsubscribed.isEmpty()) justResult(Unit)
        else salesPointsApi.updateSubscriptions(changes)
    }.successConcatMap {
        // This is reached after the subscription update, or directly when both lists were empty
        // and the server call was skipped. The local rows are rewritten in both cases.
        fromCallableResult(AppScheduler.io) {
            configurationDao.updateSalesPoints(configurationDao.getSalesPoints().map {
                // Exactly one sales point, the one matching buyFromSalesPointId, gets buyFrom. A
                // fidelity id in both lists ends up notified because the notify list is checked
                // first, and ids in neither list keep their stored value.
                it.copy(
                    buyFrom = it.salesPointId == configuration.buyFromSalesPointId,
                    notifiedFrom = when (it.fidelitySalesPointId) {
                        in configuration.notifyFromFidelitySalesPointIds -> true
                        in configuration.notNotifyFromFidelitySalesPointIds -> false
                        else -> it.notifiedFrom
                    }
                )
            })
            // The flag is set only after the local rows are written.
            preferences.salesPointsConfigured = true
        }
    }

    /**
     * Saves only a sales point to buy from that sells through the app. When it changes while the cart holds lines,
     * the cart is emptied if [clearCart], else the save stops with CLEAR_CART.
     */
    fun saveConfiguration(configuration: ConfigureSalesPoints, clearCart: Boolean): Observable<McResult<Either<FiSalesPointValidation, AuthState>>> =
        fromCallableResult(AppScheduler.io) {
            val salesPoints = configurationDao.getSalesPointConfigurations()
            val buyFrom = salesPoints.firstOrNull { it.idSalesPoint == configuration.buyFromSalesPointId }
            // True only when the target exists, is not already the one bought from and the cart
            // has lines. For example, switching to a new sales point with 2 cart lines gives true.
            val emptyCart = buyFrom?.iAmBuyingFromIt == false && cartDao.getCartSize() > 0
            // The checks run in order. An empty table wins over a missing target, and a missing or
            // non mobile commerce target wins over the cart check. When clearCart is true the
            // result is null, and the cart is emptied only after configureSalesPoints succeeds.
            when {
                salesPoints.isEmpty() -> FiSalesPointValidation.NO_SALES_POINT_AVAILABLE
                buyFrom?.isMobileCommerce != true -> FiSalesPointValidation.NO_MOBILE_COMMERCE_SALES_POINT_SELECTED
                emptyCart && !clearCart -> FiSalesPointValidation.CLEAR_CART
                else -> null
            } to emptyCart
        }.successConcatMap { (validation, emptyCart) ->
            if (validation != null) justResult(Left(validation))
            else configureSalesPoints(configuration)
                .successConcatMap { fromCallableResult(AppScheduler.io) { if (emptyCart) cartDao.clearCart() } }
                .successConcatMap { authRepository.getAuthState() }.successMap(RightAuthStateMapper)
        }

    fun getSalesPointDetails(salesPointId: Long?): Observable<McResult<McSalesPointDetails>> = fromCallableResult(AppScheduler.io) {
        // A given id is looked up first. A null id and a lookup that finds nothing both fall back
        // to the buy-from sales point, and requiredField sees null only when both are missing.
        val salesPoint = (salesPointId?.let { configurationDao.getSalesPointDetail(it) } ?: configurationDao.getBuyFromSalesPoint()?.salesPoint)
            .requiredField("salesPoint")
        McSalesPointDetails(
            salesPoint.name, salesPoint.address, salesPoint.imageUrl, salesPoint.phoneNumber, salesPoint.email,
            salesPoint.latitude, salesPoint.longitude, salesPoint.documentsLimitExceeded
        )
    }

    fun getAccount(): Observable<McResult<FiAccount>> = salesPointsApi.getAccount().successConcatMap { account ->
        fromCallableResult(AppScheduler.io) {
            // The account is stored before the sales points are read back. The phone and email
            // lists skip sales points without a phone number or email.
            configurationDao.clearAndInsertAccountTransaction(account.toDb())
            val salesPoints = configurationDao.getSalesPoints()
            FiAccount(
                salesPoints.mapNotNull { FiAccount.SalesPoint.Phone(it.name, it.phoneNumber ?: return@mapNotNull null, it.imageUrl) },
                account.webSiteLink,
                account.facebookLink,
                account.twitterLink,
                account.googlePlusLink,
                salesPoints.mapNotNull { FiAccount.SalesPoint.Email(it.name, it.email ?: return@mapNotNull null, it.imageUrl) }
            )
        }
    }

    /**
     * A missing currency id becomes 0 and missing decimals become 2.
     */
    private fun FidelityAccount.toDb() = AccountDb(
        id.requiredField("id"), webSiteLink, facebookLink, twitterLink, googlePlusLink, email, phoneNumber,
        currency?.let { AccountDb.Currency(it.id ?: 0, it.code, it.name, it.numberOfDecimals ?: 2) }
    )

    /**
     * Both ids go through requiredField. A missing licence type becomes NONE, missing text fields
     * become empty, and documentsLimitExceeded is true only for an explicit true.
     */
    private fun FidelitySalesPoint.toDb(notifiedFrom: Boolean, buyFrom: Boolean) = SalesPointDb(
        salesPointId = idSalesPoint.requiredField("idSalesPoint"),
        fidelitySalesPointId = id.requiredField("id"),
        licenseType = licenseType ?: LicenseType.NONE,
        name = name.orEmpty(),
        latitude = latitude,
        longitude = longitude,
        address = address.orEmpty(),
        country = country.orEmpty(),
        phoneNumber = phoneNumber,
        email = email,
        imageUrl = imageUrl,
        notifiedFrom = notifiedFrom,
        buyFrom = buyFrom,
        deliverySettings = mobileCommerceSettings?.toDeliverySettings(),
        orderSettings = mobileCommerceSettings?.toOrderSettings(),
        documentsLimitExceeded = documentsLimitExceeded == true
    )

    /**
     * Every missing enable flag becomes false and missing national and foreign fees become zero.
     * The other values stay nullable.
     */
    private fun MobileCommerceSettings.toDeliverySettings() = SalesPointDb.DeliverySettings(
        pickUpEnabled == true, shippingEnabled == true, shippingMaxDistance, shippingAverageTime,
        nationalShippingFee ?: BigDecimal.ZERO, foreignShippingFee ?: BigDecimal.ZERO, shippingFeeDepartmentId,
        otherEnabled == true, otherInfo, otherName, freeShippingThreshold
    )

    /**
     * orderTimeRequired is false unless it is explicitly true, and the remaining limits keep their
     * nulls.
     */
    private fun MobileCommerceSettings.toOrderSettings() = SalesPointDb.OrderSettings(
        orderTimeRequired == true, minimumAmountAllowed, cancellationTimeThreshold, defaultDocumentNumberingId,
        defaultSalesModeId, minimumOrderProcessingTime, workingTimeSlotSize
    )
}
