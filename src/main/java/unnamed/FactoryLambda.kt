package unnamed

class FactoryLambda(
    val owner: FactoryContextHolder,
    val argument: Any?
) : ((Any?) -> Any?) {

    /**
     * Returns a FactoryResultLambda holding this and value; nothing is computed yet.
     */
    override fun invoke(value: Any?): Any? = FactoryResultLambda(this, value)
}
