/*
 * Error handler that discards any throwable and returns Unit, shared as a single object.
 */
package unnamed

public object IgnoreThrowableUnit : ((Throwable) -> Unit) {

    override fun invoke(throwable: Throwable): Unit = Unit
}
