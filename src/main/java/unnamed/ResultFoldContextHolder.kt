package unnamed

import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess

class ResultFoldContextHolder(holder: ResultFoldContextHolder?, val result: McResult<*>) {
    val holder: ResultFoldContextHolder = holder ?: this
}

object ResultFoldEmptyFunction : (Throwable) -> McResult<*> {
    override fun invoke(throwable: Throwable): McResult<*> = throwable.toMcError<Any?>()
}

class ResultFoldResultFunction(val lambda: ResultFoldLambda, val value: Any?) : (Any?) -> McResult<*> {
    override fun invoke(result: Any?): McResult<*> = result.toMcSuccess()
}
