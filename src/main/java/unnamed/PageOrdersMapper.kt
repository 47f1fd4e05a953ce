/*
 * Given locally stored pending paid orders, returns page.mapPage applied with a PageOrdersFunction
 * built over that list.
 */
package unnamed

import com.torvifen.mc.common.mapPage
import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.mc.Page

class PageOrdersMapper(
    val page: Page<McOrder>
) : ((List<PendingOrderPayedDb>) -> Page<McOrder>) {

    override fun invoke(internalOrders: List<PendingOrderPayedDb>): Page<McOrder> = page.mapPage(PageOrdersFunction(internalOrders))
}
