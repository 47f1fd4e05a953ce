package unnamed

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel
import io.reactivex.functions.Function

class RefreshOnResultFunction(
    val viewModel: CreateOrderViewModel
) : Function<McResult<*>, Any> {

    /**
     * The incoming result is ignored; every emission triggers a repository refresh.
     */
    override fun apply(it: McResult<*>): Any {
        return viewModel.repository.refresh().map(RefreshResultMapper)
    }

}
