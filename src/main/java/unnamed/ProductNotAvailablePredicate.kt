/*
 * Predicate that is true only for create-order errors whose code is PRODUCT_NOT_AVAILABLE.
 */
package unnamed

import com.torvifen.mc.model.mc.CreateOrderError
import com.torvifen.mc.model.mc.CreateOrderErrorCode

object ProductNotAvailablePredicate : (CreateOrderError) -> Boolean {
    override fun invoke(e: CreateOrderError): Boolean {
        return e.code == CreateOrderErrorCode.PRODUCT_NOT_AVAILABLE
    }
}
