/*
 * Supports a fold over three results. The inputs are chained holders, failures become error
 * results, and the last step applies a two-argument combiner and wraps its output as a success.
 */
package unnamed

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess

/**
 * One input of the three-input fold, linked to the next; the last one holds itself.
 */
class ResultFoldContextHolder(holder: ResultFoldContextHolder?, val result: McResult<*>) {
    val holder: ResultFoldContextHolder = holder ?: this
}

object ResultFoldEmptyFunction : (Throwable) -> McResult<*> {
    override fun invoke(throwable: Throwable): McResult<*> = throwable.toMcError<Any?>()
}

/**
 * Ends the three-input fold: the lambda's argument is the combiner bound to the first value, value is the second.
 */
class ResultFoldResultFunction(val lambda: ResultFoldLambda, val value: Any?) : (Any?) -> McResult<*> {
    /**
     * The cast fails with ClassCastException if the argument is not a function. value goes in
     * first and result second, and even a null output is wrapped as a success.
     */
    override fun invoke(result: Any?): McResult<*> = (lambda.argument as (Any?, Any?) -> Any?)(value, result).toMcSuccess()
}
