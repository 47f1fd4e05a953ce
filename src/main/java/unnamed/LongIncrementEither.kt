/*
 * Step of a counting loop. For target 3, value 2 gives Right(3) and value 3 gives Left(argument).
 */
package unnamed

import arrow.core.Left
import arrow.core.Right

internal class LongIncrementEither(
    val owner: LongCounterHelper,
    val argument: Any?,
) : (Any) -> (Any) {
    override fun invoke(value: Any): Any {
        // A value that is not a Number throws ClassCastException.
        val number = (value as Number).toLong()
        return if (number == owner.target) Left(argument) else Right(number + 1L)
    }

}
