/*
 * Turns a create-order failure into an McResult. An HTTP 400 whose error body converts into
 * create-order errors becomes a success result, and every other throwable becomes an error result.
 */
package unnamed

import arrow.core.Either
import com.torvifen.mc.model.mc.CreateOrderErrors
import com.torvifen.mc.model.mc.CreateOrderResult
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.network.mc.McOrderNetworkSource

class HttpErrorToMcResult(val source: McOrderNetworkSource) : (Throwable) -> McResult<Either<CreateOrderResult, CreateOrderErrors>> {
    override fun invoke(t: Throwable): McResult<Either<CreateOrderResult, CreateOrderErrors>> {
        if (t is McException.Http) {
            // A 400 response carries the create-order validation errors
            if (t.code == 400) {
                // If the error body is null or toCreateOrderErrors returns null, the 400 falls
                // back to an error result.
                return t.error
                        ?.let { source.toCreateOrderErrors(it) }
                        ?.toMcSuccess()
                        ?: t.toMcError()
            }
        }
        return t.toMcError()
    }
}
