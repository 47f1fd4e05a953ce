/*
 * Error fallback that ignores the throwable and always returns the same held list.
 */
package unnamed

class ConstantListThrowable(
    val value: List<Any?>
) : ((Throwable) -> List<Any?>) {

    override fun invoke(throwable: Throwable): List<Any?> = value
}
