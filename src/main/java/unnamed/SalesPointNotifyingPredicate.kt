package unnamed

import com.torvifen.mc.model.mc.SalesPointConfiguration

// mode 0: a matching sales point that is not notifying; mode 1: a matching sales point that is notifying
class SalesPointNotifyingPredicate(val mode: Int, val items: Any) : (Long) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(idFidelitySalesPoint: Long): Boolean {
        // The items must be a List<SalesPointConfiguration>, or the cast throws. Any mode other
        // than 0 or 1 throws NullPointerException.
        when (mode) {
            0 -> return (items as List<SalesPointConfiguration>).any { it.idFidelitySalesPoint == idFidelitySalesPoint && !it.isNotifyingMe }
            1 -> return (items as List<SalesPointConfiguration>).any { it.idFidelitySalesPoint == idFidelitySalesPoint && it.isNotifyingMe }
        }

        throw NullPointerException()
    }
}
