/*
 * Finishes a two-result fold and turns any failure into an error result.
 */
package unnamed

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess

object ResultFoldFallback : (Throwable) -> McResult<*> {
    override fun invoke(throwable: Throwable): McResult<*> = throwable.toMcError<Any?>()
}

class ResultFoldFunction(val mapper: ResultFoldMapper, val value: Any?) : (Any?) -> McResult<*> {
    /**
     * The outcome follows mapper.second. A failure goes through ResultFoldFallback, and only on
     * success is first combined with it, with first placed first.
     */
    override fun invoke(first: Any?): McResult<*> = mapper.second.fold(ResultFoldFallback) { second -> mapper.combiner.combiner(first, second).toMcSuccess() }
}
