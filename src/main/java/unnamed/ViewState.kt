/*
 * Reducers for the order-creation screen: each ViewState maps one CreateOrderViewState to the
 * next, and Reset copies it with both the error and success results cleared.
 */
package unnamed

import com.torvifen.mc.ui.createOrder.viewState.CreateOrderViewState

sealed class ViewState : (CreateOrderViewState) -> CreateOrderViewState {
    object Reset : ViewState() {
        override fun invoke(viewState: CreateOrderViewState) = viewState.copy(errorResult = null, successResult = null)
    }
}
