package unnamed

import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.orders.McOrdersViewModel
import com.torvifen.mc.ui.orders.McOrdersViewState
import io.reactivex.Observable

class OrdersRecordsSwitch(
    val viewModel: McOrdersViewModel
) : ((Boolean) -> Observable<McResult<McOrdersViewState>>) {

    /**
     * When logged is false, the orders are not queried; a state with false and no records is
     * emitted.
     */
    override fun invoke(logged: Boolean): Observable<McResult<McOrdersViewState>> = if (logged)
        viewModel.orders.records().map(OrdersRecordsMapper(logged)) else justResult<McOrdersViewState>(McOrdersViewState(logged, emptyList()))
}
