/*
 * Holds the cart screen's state, built from the repository's login-state and cart streams. Calls
 * that change the cart go straight to the repository. canCreateOrder checks the latest cached view
 * state against its rules in a fixed priority order.
 */
package com.torvifen.mc.ui.cart

import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import java.math.BigDecimal
import javax.inject.Inject

class CartViewModel @Inject constructor(private val cartRepository: McCartRepository) : BaseViewModel() {

    /**
     * Combines isLogged and cartObservable through cartCombiner, then maps the result with
     * cartViewStateMapper.
     */
    private val viewStateSubject = ViewStateSubject(
            observerProvider = { successCombineLatest(cartRepository.isLogged, cartRepository.cartObservable, cartCombiner) },
            mapper = cartViewStateMapper
    )

    fun clearTryIt() = cartRepository.clearTryIt()

    fun updateCartItem(cartItemId: Long, qtDelta: BigDecimal) = cartRepository.updateCartItemQuantity(cartItemId, qtDelta)

    fun deleteCartItem(cartItemId: Long) = cartRepository.deleteCartItem(cartItemId)

    val viewState
        get() = viewStateSubject.viewState

    fun getViewState(): Observable<McViewStateResult<CartViewState>> = viewStateSubject.getViewState()

    /**
     * Uses the view state cached when it runs, not a fresh one, so it depends on getViewState
     * having produced a value.
     */
    fun canCreateOrder(): Observable<McResult<CanCreateOrder>> = fromCallableResult {
        when {
            // A null view state fails here first, so with no state yet the result is NOT_LOGGED.
            viewState?.isLogged != true -> CanCreateOrder.NOT_LOGGED
            // A null items list makes the comparison true and counts as ITEMS_ERROR. An empty list
            // yields false and passes.
            viewState?.items?.any { it.hasError } != false -> CanCreateOrder.ITEMS_ERROR
            viewState?.minimumAmountSatisfied != true -> CanCreateOrder.MINIMUM_AMOUNT
            else -> CanCreateOrder.CAN_CREATE
        }
    }

    enum class CanCreateOrder {
        ITEMS_ERROR,
        MINIMUM_AMOUNT,
        NOT_LOGGED,
        CAN_CREATE
    }

}
