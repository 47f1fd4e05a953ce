/*
 * Drives the create-order flow. The view state comes from repository settings merged with the
 * choices already in the state, and screens change it through updateViewState. createOrder sends
 * the current state as an order: a created order empties the cart and records where payment goes
 * next, while an error list becomes one ErrorResult, flags the affected cart lines and ends in
 * RefreshOnResultFunction.
 */
package com.torvifen.mc.ui.createOrder

import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.mc.CreateOrderErrorCode
import com.torvifen.mc.model.mc.CreateOrderErrors
import com.torvifen.mc.model.mc.CreateOrderResult
import com.torvifen.mc.model.mc.PaymentType
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource
import com.torvifen.mc.ui.base.BaseViewModel
import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState
import com.torvifen.mc.ui.createOrder.viewState.ErrorResult
import com.torvifen.mc.ui.createOrder.viewState.SuccessResult
import io.reactivex.Observable
import unnamed.CreateOrderErrorRowNumbers
import unnamed.ProductNotAvailablePredicate
import unnamed.RefreshOnResultFunction
import javax.inject.Inject

class CreateOrderViewModel @Inject constructor(
    val repository: CreateOrderRepository,
    private val orderNetworkSource: McOrderNetworkSource,
    private val cartRepository: McCartRepository
) : BaseViewModel() {

    private val viewStateSubject: ViewStateSubject<CreateOrderViewState> = ViewStateSubject({ observeSettings() })

    /**
     * Fresh settings keep the choices already made in the current state.
     */
    private fun observeSettings(): Observable<McResult<CreateOrderViewState>> =
        repository.getCreateOrderSettings().successMap { settings ->
            val source = CreateOrderViewState.fromOrderSettings(settings)
            viewStateSubject.viewState?.let { CreateOrderViewState.combine(source, it) } ?: source
        }

    /**
     * The JVM name keeps this getter from clashing with the getViewState() function below.
     */
    @get:JvmName("currentViewState")
    val viewState: CreateOrderViewState
        get() = requireNotNull(viewStateSubject.viewState)

    fun getViewState(): Observable<McViewStateResult<CreateOrderViewState>> = viewStateSubject.getViewState()

    fun updateViewState(block: CreateOrderViewState.() -> CreateOrderViewState): Observable<McResult<Unit>> =
        viewStateSubject.update(block)

    fun refresh() {
        repository.refresh().subscribe().thenDispose()
    }

    /**
     * The flag is cleared first and viewState is read only after that update, so the order is
     * built from the updated state; the created order and the error list each go to their own
     * handler.
     */
    fun createOrder(): Observable<McResult<Unit>> = updateViewState { copy(creatingOrder = false) }
        .successConcatMap { orderNetworkSource.createOrder(viewState.toCreateOrder()) }
        .successConcatMap { it.fold({ result -> onOrderCreated(result) }, { errors -> onOrderErrors(errors) }) }

    private fun onOrderCreated(result: CreateOrderResult): Observable<McResult<Unit>> {
        val successResult: Observable<McResult<SuccessResult?>> = when (result.paymentType) {
            // Stripe needs both the publishable key and the client secret; if either is missing
            // the result is null, which is stored as PAYMENT_ERROR below.
            PaymentType.STRIPE -> justResult(
                if (result.stripePublishableKey != null && result.stripeClientSecret != null)
                    SuccessResult.ToStripe(result.salesPointId, result.orderId, result.stripePublishableKey, result.amount, result.stripeClientSecret) else null
            )
            // successOrNull yields null for a failed transaction, and that null is stored as
            // PAYMENT_ERROR below.
            PaymentType.TSPAY -> repository.getTsPayTransaction(result.orderId, result.amount, viewState.customerVerifiedEmail)
                .map { McResult(it.successOrNull()?.let { trx -> SuccessResult.ToTsPay(result.salesPointId, result.orderId, trx.url, trx.transactionId) }) }
            // As an expression with no else branch, this when must cover every PaymentType.
            PaymentType.CN_CREDIT, PaymentType.CASH_ON_DELIVERY -> justResult(SuccessResult.Completed)
        }
        // The order exists even when its payment cannot start, so the cart is emptied either way.
        return cartRepository.clearCart().successConcatMap { successResult }.successConcatMap { success ->
            updateViewState { if (success != null) copy(successResult = success) else copy(errorResult = ErrorResult.PAYMENT_ERROR) }
        }
    }

    private fun onOrderErrors(createOrderErrors: CreateOrderErrors): Observable<McResult<Unit>> {
        val errors = createOrderErrors.errors
        val codes = errors.map { it.code }
        // The first matching case wins: unavailable products outrank every code, and errors
        // carrying both MAXIMUM_CAPACITY_REACHED and WRONG_PAYMENT give MAX_CAPACITY_REACHED.
        val errorResult = when {
            errors.any(ProductNotAvailablePredicate) -> ErrorResult.PRODUCTS_NOT_AVAILABLE
            CreateOrderErrorCode.MAXIMUM_CAPACITY_REACHED in codes -> ErrorResult.MAX_CAPACITY_REACHED
            CreateOrderErrorCode.INVALID_DUE_DATE in codes -> ErrorResult.DELIVERY_TIME_NOT_AVAILABLE
            // No working period is open to take the order.
            CreateOrderErrorCode.MISSING_DUE_DATE in codes -> ErrorResult.SHOP_CLOSED
            CreateOrderErrorCode.WRONG_PAYMENT in codes -> ErrorResult.PAYMENT_ERROR
            else -> ErrorResult.GENERIC
        }
        // Row numbers from the errors are matched against the rowNumber of the state's items to
        // find the cart lines to flag, and items without a cart id are skipped; example: an
        // unavailable error for row 2 flags the cart item whose rowNumber is 2. Changed rows work
        // the same through ROW_NUMBERS_ALT.
        val rowNumbers = errors.filter(ProductNotAvailablePredicate).mapNotNull(CreateOrderErrorRowNumbers.ROW_NUMBERS).flatten()
        val cartItemIds = viewState.items.filter { it.rowNumber in rowNumbers }.mapNotNull { it.cartItemId }
        val changedRows = errors.filter { it.code in CHANGED_CODES }.mapNotNull(CreateOrderErrorRowNumbers.ROW_NUMBERS_ALT).flatten()
        val changedIds = viewState.items.filter { it.rowNumber in changedRows }.mapNotNull { it.cartItemId }
        // Each cart write is skipped when its id list is empty; the not-available flags go first,
        // then the changed flags, then the error result is stored.
        return (if (cartItemIds.isEmpty()) justResult(Unit) else cartRepository.setProductsNotAvailable(cartItemIds))
            .successConcatMap { if (changedIds.isEmpty()) justResult(Unit) else cartRepository.setProductsChanged(changedIds) }
            .successConcatMap { updateViewState { copy(errorResult = errorResult) } }
            .concatMap(RefreshOnResultFunction(this))
    }

    private companion object {
        /**
         * Error codes that mark a cart line as changed rather than unavailable.
         */
        val CHANGED_CODES = setOf(
            CreateOrderErrorCode.PRODUCT_CHANGED, CreateOrderErrorCode.OPTION_VALUE_BINDING_CHANGED, CreateOrderErrorCode.PRICE_CHANGED
        )
    }
}
