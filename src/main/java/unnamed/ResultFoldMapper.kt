/*
 * Folds first with ResultFoldFallback and a ResultFoldFunction bound to this and value, which
 * gives that function access to second and combiner.
 */
package unnamed

import com.torvifen.mc.common.rxjava2.SuccessCombineLatestCombiner
import com.torvifen.mc.model.result.McResult

class ResultFoldMapper(
    val combiner: SuccessCombineLatestCombiner,
    val first: McResult<*>,
    val second: McResult<*>
) : ((Any?) -> McResult<*>) {

    override fun invoke(value: Any?): McResult<*> = first.fold(ResultFoldFallback, ResultFoldFunction(this, value))
}
