/*
 * Marks each order with the status of its locally stored pending payment, if there is one.
 */
package unnamed

import com.torvifen.mc.model.local.PendingOrderPayedDb
import com.torvifen.mc.model.mc.McOrder

class PageOrdersFunction(val internalOrders: List<PendingOrderPayedDb>) : (McOrder) -> McOrder {
    /**
     * The first entry with a matching id wins. If nothing matches, the order is copied with a null
     * status.
     */
    override fun invoke(order: McOrder): McOrder =
        order.copy(internalPaymentStatus = internalOrders.firstOrNull { it.orderId == order.id }?.status)
}
