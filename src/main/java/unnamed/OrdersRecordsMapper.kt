/*
 * Turns an orders query result into a view-state result that also carries whether the user is
 * logged in.
 */
package unnamed

import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.result.McQueryResult
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.ui.orders.McOrdersViewState

class OrdersRecordsMapper(val logged: Boolean) : (McQueryResult<McOrder>) -> McResult<McOrdersViewState> {
    /**
     * A set exception wins and the records are dropped. Otherwise even an empty record list counts
     * as a success.
     */
    override fun invoke(query: McQueryResult<McOrder>): McResult<McOrdersViewState> =
        query.exception?.toMcError() ?: McOrdersViewState(logged, query.records).toMcSuccess()
}
