/*
 * Adapts a one-argument suspend error handler to a suspend function that also receives a
 * FlowCollector. The collector is ignored and nothing is emitted.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CatchSuspendLambda(
    val action: suspend (throwable: Throwable) -> Unit,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        action(throwable)
    }
}
