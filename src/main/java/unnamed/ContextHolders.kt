/*
 * Declares bare holder classes, two of which pair an owner lambda with an argument value.
 */
package unnamed

class FactoryContextHolder

class FactoryResultLambda(val owner: FactoryLambda, val argument: Any?)

class ProcessingContextHolder

internal class WrappingResultLambda(val owner: WrappingLambda, val argument: Any?)

class LongCounterHelper(val target: Long)
