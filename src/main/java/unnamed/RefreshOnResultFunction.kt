/*
 * Rx Function that ignores its McResult input, calls the view model repository's refresh and maps
 * the emissions through RefreshResultMapper.
 */
package unnamed

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel
import io.reactivex.Observable
import io.reactivex.functions.Function

class RefreshOnResultFunction(
    val viewModel: CreateOrderViewModel
) : Function<McResult<*>, Observable<McResult<Unit>>> {

    /**
     * The argument is never inspected, so any input result leads to a refresh.
     */
    override fun apply(it: McResult<*>): Observable<McResult<Unit>> {
        return viewModel.repository.refresh().map(RefreshResultMapper)
    }

}
