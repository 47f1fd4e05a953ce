package unnamed

class FactoryLambda(
    val owner: FactoryContextHolder,
    val argument: Any?
) : ((Any?) -> Any?) {

    /**
     * Returns a FactoryResultLambda holding this and p1; nothing is computed yet.
     */
    override fun invoke(p1: Any?): Any? = FactoryResultLambda(this, p1)
}
