package unnamed

import com.torvifen.mc.model.mc.CreateOrderError

class CreateOrderErrorRowNumbers(private val index: Int) : ((CreateOrderError) -> List<Int>?) {

    // Both shared instances read the same property; any other index is invalid.
    override fun invoke(error: CreateOrderError): List<Int>? = when (index) {
        0 -> error.rowNumbers
        1 -> error.rowNumbers
        else -> throw NullPointerException()
    }

    /**
     * Behaviour is identical for both instances; constructing with any other index makes invoke
     * throw.
     */
    companion object {
        val ROW_NUMBERS = CreateOrderErrorRowNumbers(0)

        val ROW_NUMBERS_ALT = CreateOrderErrorRowNumbers(1)
    }
}
