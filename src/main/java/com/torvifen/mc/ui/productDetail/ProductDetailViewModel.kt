/*
 * Loads one product, and optionally the cart line being edited, into a single cached view state,
 * and turns that state into an add-to-cart request. getViewState with arguments must run before
 * the stream is subscribed, because the loader lambda reads itemId and cartItemId only when it
 * runs. Dialogs change the cached state through updateViewState. addToCart reads the latest state,
 * checks the sales point's order limit, and either returns the blocking Check on the left or
 * upserts the cart item on the right.
 */
package com.torvifen.mc.ui.productDetail

import arrow.core.Either
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.ViewStateSubject
import com.torvifen.mc.common.rxjava2.justExceptionResult
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.mc.CartAvailability
import com.torvifen.mc.model.mc.CartItem
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.McViewStateResult
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.repository.mc.McCartRepository
import com.torvifen.mc.repository.mc.McProductsRepository
import com.torvifen.mc.repository.mc.McSalesPointsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject
import unnamed.CartItemToNullable

/**
 * Left is the reason the item cannot be added; right is the cart availability returned after a
 * successful upsert.
 */
typealias AddToCartResult = Either<ProductDetailViewState.Check, Nullable<CartAvailability>>

class ProductDetailViewModel @Inject constructor(
    private val productsRepository: McProductsRepository,
    private val cartRepository: McCartRepository,
    private val salesPointsRepository: McSalesPointsRepository
) : BaseViewModel() {

    private lateinit var itemId: String
    private var cartItemId: Long? = null

    private val viewStateSubject = ViewStateSubject {
        // With no cartItemId the cart side is an immediate success holding null, so the state is
        // built from the product alone.
        val cartItem: Observable<McResult<Nullable<CartItem>>> = cartItemId?.let { cartRepository.getCartItem(it).successMap(CartItemToNullable) } ?: justResult(Nullable(null))
        // take(1) keeps only the first combined product and cart result. Later changes from either
        // repository do not rebuild the state.
        successCombineLatest(productsRepository.getProductDetail(itemId), cartItem) { product, line -> ProductDetailViewState.from(product, line.value) }.take(1)
    }

    // The JVM getter name is changed so that it does not clash with the Java signature of
    // getViewState() declared below.
    @get:JvmName("currentViewState")
    val viewState: ProductDetailViewState?
        get() = viewStateSubject.viewState

    fun getViewState(): ProductDetailViewState? = viewState

    // itemId is lateinit, so the view state stream must not run before this has been called once.
    fun getViewState(itemId: String, cartItemId: Long?): Observable<McViewStateResult<ProductDetailViewState>> {
        this.itemId = itemId
        this.cartItemId = cartItemId
        return viewStateSubject.getViewState()
    }

    fun updateViewState(block: (ProductDetailViewState) -> ProductDetailViewState): Observable<McResult<Unit>> = viewStateSubject.update(block)

    fun addToCart(): Observable<McResult<AddToCartResult>> {
        // With no state loaded yet, the call fails with a NullField exception and never reaches
        // the repositories.
        val state = viewState ?: return justExceptionResult(McException.NullField("viewState"))
        return salesPointsRepository.getSalesPointDetails(null).take(1).flatMap { detailsResult ->
            val details = detailsResult.successOrNull()
            // The order limit overrides every other check. If the sales point request fails,
            // details is null and the state's own check decides.
            val check = if (details?.documentsLimitExceeded == true) ProductDetailViewState.Check.ORDER_LIMIT(details) else state.check
            // Check subclasses are objects, or the ORDER_LIMIT class. Any ORDER_LIMIT instance
            // therefore differs from CAN_ADD and goes left.
            if (check != ProductDetailViewState.Check.CAN_ADD) {
                justResult<AddToCartResult>(Either.left(check))
            } else {
                // CAN_ADD is reached only when selectedSku is set and qt is positive, so both
                // requiredField calls see non-null values here.
                cartRepository.upsertCartItem(state.toUpsertCartItem(state.selectedSku.requiredField("selectedSku"), state.qt.requiredField("qt"))).successMap<Nullable<CartAvailability>, AddToCartResult> { Either.right(it) }
            }
        }
    }
}
