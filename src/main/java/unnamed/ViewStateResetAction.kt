/*
 * Sets the action's fragment view state to ViewState.Reset, subscribing and disposing the result.
 */
package unnamed

class ViewStateResetAction(val action: CreateOrderFragmentAction) : () -> Unit {
    override fun invoke() {
        with(action.fragment) { viewModel.updateViewState(ViewState.Reset).subscribeResultThenDispose() }
    }
}
