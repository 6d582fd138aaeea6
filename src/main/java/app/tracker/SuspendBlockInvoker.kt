package app.tracker

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps [suspendBlock] in a coroutine-scope block that calls it with [param].
 */
internal fun suspendBlockInvoker(suspendBlock: suspend (Any?) -> Any?, param: Any?): suspend CoroutineScope.() -> Any? {
    // param is captured now; suspendBlock runs only once the coroutine starts.
    return { suspendBlock(param) }
}
