/*
 * Wires the real repositories by hand under Robolectric against the backend stub, using an
 * in-memory Room database and the app's network module with a token-refreshing interceptor. Before
 * each test, signIn initializes the app, logs in, loads the sales points and configures them, so
 * every test starts signed in. The tests then follow data across layers, such as a locally stored
 * pending payment joined onto orders from the backend, or a configuration pushed to the backend
 * and kept in the database.
 */
package com.torvifen.mc.repository.mc

import android.app.Application
import androidx.room.Room
import arrow.core.Either
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.torvifen.fidelity.TestApp
import com.torvifen.mc.di.McNetworkModule
import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.mc.ConfigureSalesPoints
import com.torvifen.mc.model.mc.CreateOrder
import com.torvifen.mc.model.mc.McDeliveryMode
import com.torvifen.mc.model.mc.McPrepaymentType
import com.torvifen.mc.model.mc.McUpsertCartItem
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.mc.PendingOrderPayedStatus
import com.torvifen.mc.sources.local.McDatabase
import com.torvifen.mc.sources.network.mc.McOrderNetworkSourceImpl
import com.torvifen.mc.sources.network.mc.McProductsNetworkSource
import com.torvifen.mc.sources.network.mc.adapter.McCallAdapterFactory
import com.torvifen.mc.sources.network.mc.api.AuthApi
import com.torvifen.mc.sources.network.mc.api.DeviceApi
import com.torvifen.mc.sources.network.mc.api.McOrderApi
import com.torvifen.mc.sources.network.mc.api.ProductsApi
import com.torvifen.mc.sources.network.mc.api.SalesPointsApi
import com.torvifen.mc.sources.network.mc.converter.GsonStringConverterFactory
import com.torvifen.mc.sources.network.mc.interceptor.HttpClientInterceptor
import com.torvifen.mc.sources.settings.PreferencesSource
import com.torvifen.mc.sources.settings.SettingsSource
import com.torvifen.mc.sources.system.SystemSource
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class McRepositoriesTest {
    /**
     * Reading TestApp.backend first starts the stubs and sets backend.url before the network
     * objects below are built.
     */
    private val backend = TestApp.backend
    private val app = RuntimeEnvironment.getApplication()
    private val settings = SettingsSource()
    private val preferences = PreferencesSource(app)
    /**
     * Main-thread queries are allowed because every call is awaited with blockingFirst on the test
     * thread; each test instance gets a new database, which is closed afterwards.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, McDatabase::class.java).allowMainThreadQueries().build()
    private val network = McNetworkModule()
    private val plugin = NetworkFlipperPlugin()
    private val callAdapter = McCallAdapterFactory(SystemSource(app))
    private val gson = network.gsonConverterFactory()
    private val gsonString = GsonStringConverterFactory()
    /**
     * The refresh API gets its own client, separate from the one the interceptor sits on.
     */
    private val refreshApi = network.refreshTokenApi(network.refreshTokenOkHttpClient(plugin), callAdapter, gson, gsonString, settings.baseUrl)
    /**
     * The interceptor gets the refresh API through a lambda, so it reaches it only when the lambda
     * is called.
     */
    private val retrofit = network.retrofit(
        network.okHttpClient(app, HttpClientInterceptor(preferences) { refreshApi }, plugin), callAdapter, gson, gsonString, settings.baseUrl
    )
    private val auth = McAuthRepository(
        retrofit.create(AuthApi::class.java), retrofit.create(DeviceApi::class.java), preferences, settings, db.configurationDao(), db.cartDao(),
        db.variationDao()
    )
    private val salesPoints =
        McSalesPointsRepository(retrofit.create(SalesPointsApi::class.java), db.configurationDao(), db.cartDao(), preferences, auth)
    private val orderSource = McOrderNetworkSourceImpl(retrofit.create(McOrderApi::class.java), settings, db.configurationDao())
    private val cart = McCartRepository(db.cartDao(), db.configurationDao(), db.variationDao(), preferences)

    @Before
    fun signIn() {
        auth.initApp().blockingFirst()
        assertTrue(auth.login("anna@example.com", "secret").blockingFirst().success)
        salesPoints.getSalesPoints().blockingFirst()
        // The second list names the sales points to subscribe to and the third those to
        // unsubscribe from, as the configuration test below confirms against the backend.
        salesPoints.configureSalesPoints(ConfigureSalesPoints(101, listOf(11), listOf(12, 13))).blockingFirst()
    }

    @After
    fun closeDb() = db.close()

    /**
     * Builds a one-line pickup order of 7.5 for the given SKU, payment type and due date, and
     * sends it through the order source.
     */
    private fun createOrder(skuId: String, paymentType: PaymentType, dueDate: org.joda.time.DateTime?) = orderSource.createOrder(
        CreateOrder(
            101, 1, BigDecimal("7.5"), dueDate, McDeliveryMode.PICKUP, null, null, null, paymentType,
            listOf(CreateOrder.Item.cartItem(1, 1, "it-margherita", skuId, "cat", "dep", "tax", BigDecimal.ONE, BigDecimal("7.5"), null, emptyList())),
            null, "123", null
        )
    ).blockingFirst()

    @Test
    fun ordersPageCarriesPendingPaymentOfTheOrder() {
        // The due date is the first time of the first entry that the slots call returns.
        val slot = orderSource.getOrderTimeSlots(101, 30).blockingFirst().source.first().times.first().time
        // Here Left carries the created order, so the cast fails the test if creation gave
        // anything else.
        val created = (createOrder("sku-margherita-n", PaymentType.STRIPE, slot).source as Either.Left).a
        // A failed prepaid payment is stored locally for the new order id, and the repository must
        // join it onto the order read back from the backend.
        db.pendingOrderPayedDao().insert(PendingOrderPayedDb(0, PendingOrderPayedStatus.FAILED, 101, created.orderId, McPrepaymentType.STRIPE, null, 1))

        val order = McOrderRepository(orderSource, db.pendingOrderPayedDao()).getOrders(0, 10).blockingFirst().source.records.first { it.id == created.orderId }
        assertEquals(PendingOrderPayedStatus.FAILED, order.internalPaymentStatus)
        assertTrue(order.retryButtonVisible)
    }

    @Test
    fun cartKeepsQuantityWithinStockAndAboveZero() {
        val products = McProductsRepository(McProductsNetworkSource(retrofit.create(ProductsApi::class.java)), db.configurationDao())
        // The stock of the large Margherita SKU comes from the product detail, so the upserts
        // below are checked against it.
        val sku = products.getProductDetail("it-margherita").blockingFirst().source.skus.first { it.skuId == "sku-margherita-l" }
        fun upsert(quantity: Int) = cart.upsertCartItem(
            McUpsertCartItem(
                null, sku.skuId, sku.stockLevel, BigDecimal("9"), quantity.toBigDecimal(), BigDecimal("9") * quantity.toBigDecimal(), false,
                "Pizza Margherita", sku.skuDescription, "it-margherita", "cat", "dep", "tax", null, emptyList(), emptyList()
            )
        ).blockingFirst().source.value

        // A null value means the first unit was accepted.
        assertNull(upsert(1))
        // Asking for two more is refused, because one unit is already in the cart and only one
        // more can be added.
        val refused = upsert(2)!!
        assertEquals(BigDecimal.ONE, refused.alreadyInCart)
        assertEquals(BigDecimal.ONE, refused.addable)
        val line = cart.cartObservable.blockingFirst().source.items.single()
        // Lowering the single unit by one would reach zero, so the quantity stays at 1; raising it
        // by one then gives 2.
        cart.updateCartItemQuantity(line.id, BigDecimal("-1")).blockingFirst()
        cart.updateCartItemQuantity(line.id, BigDecimal.ONE).blockingFirst()
        val updated = cart.cartObservable.blockingFirst().source.items.single()
        assertEquals(BigDecimal("2"), updated.quantity)
        // The line total follows the quantity: 9 × 2 = 18.
        assertEquals(BigDecimal("18"), updated.totalPrice)
    }

    @Test
    fun staleTokenIsRefreshedAndTheCallRepeated() {
        val stale = preferences.accessToken
        // The stub is told to expire its tokens, so the stored access token is no longer accepted.
        backend.expireTokens()

        // The call still succeeds and the stored access token changes, which shows the token was
        // refreshed and the call repeated.
        assertTrue(salesPoints.getSalesPoints().blockingFirst().success)
        assertNotEquals(stale, preferences.accessToken)
    }

    @Test
    fun configurationChangesTheSubscriptionsItNames() {
        // This subscribes 11 and 12 and unsubscribes 13, so 12 changes from the setup
        // configuration.
        salesPoints.configureSalesPoints(ConfigureSalesPoints(103, listOf(11, 12), listOf(13))).blockingFirst()

        // The subscriptions are read straight from the API to see what the backend now holds.
        val held = retrofit.create(SalesPointsApi::class.java).getSubscriptions().blockingFirst().source
        assertEquals(listOf(11L, 12L), held.fidelitySalesPointSubscribed.sorted())
        assertEquals(listOf(13L), held.fidelitySalesPointUnsubscribed)
        val stored = db.configurationDao().getSalesPointConfigurations().associateBy { it.idFidelitySalesPoint }
        // Locally, 12 now notifies, while 13 does not notify but is still a sales point bought
        // from.
        assertTrue(stored.getValue(12).isNotifyingMe && !stored.getValue(13).isNotifyingMe && stored.getValue(13).iAmBuyingFromIt)
    }
}
