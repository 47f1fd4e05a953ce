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
     * When force is false, the repository is not queried; a state with false and no records is
     * emitted.
     */
    override fun invoke(force: Boolean): Observable<McResult<McOrdersViewState>> = if (force)
        viewModel.orders.records().map(OrdersRecordsMapper(force)) else justResult<McOrdersViewState>(McOrdersViewState(force, emptyList()))
}
