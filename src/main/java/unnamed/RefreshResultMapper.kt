/*
 * Keeps only whether a result failed: errors are rewrapped, and any success value becomes Unit.
 */
package unnamed

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess

object RefreshResultMapper : (McResult<*>) -> McResult<Unit> {
    override fun invoke(result: McResult<*>): McResult<Unit> = result.fold({ it.toMcError() }, { Unit.toMcSuccess() })
}
