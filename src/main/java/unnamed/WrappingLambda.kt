/*
 * Defers work: invoking it only packs this and the result into a WrappingResultLambda.
 */
package unnamed

internal class WrappingLambda(
    val owner: ProcessingContextHolder,
    val argument: Any?,
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? = WrappingResultLambda(this, result)
}
