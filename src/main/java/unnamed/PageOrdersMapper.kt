package unnamed

import com.torvifen.mc.common.mapPage
import com.torvifen.mc.model.mc.Page

class PageOrdersMapper(
    val page: Page<Any?>
) : ((internalOrders: List<Any?>) -> Page<*>) {

    /**
     * Delegates to mapPage with a PageOrdersFunction that holds internalOrders.
     */
    override fun invoke(internalOrders: List<Any?>): Page<*> = page.mapPage(PageOrdersFunction(internalOrders))
}
