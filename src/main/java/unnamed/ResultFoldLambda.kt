/*
 * Folds the result found three holders deep under owner, pairing ResultFoldEmptyFunction with a
 * ResultFoldResultFunction bound to this and value.
 */
package unnamed

import com.torvifen.mc.model.result.McResult

class ResultFoldLambda(
    val owner: ResultFoldContextHolder,
    val argument: Any?,
) : ((Any?) -> McResult<*>) {

    override fun invoke(value: Any?): McResult<*> = owner.holder.holder.holder.result.fold(ResultFoldEmptyFunction, ResultFoldResultFunction(this, value))
}
