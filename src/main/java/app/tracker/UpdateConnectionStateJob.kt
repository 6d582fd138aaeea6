/*
 * A coroutine body that, once launched, writes the given state into the manager-state row through
 * the view model's repository; the continuation argument is not kept.
 */
package app.tracker

import kotlinx.coroutines.CoroutineScope
import state.ConnectionState
import kotlin.coroutines.Continuation

/**
 * Stores the tracker manager's state.
 */
class UpdateConnectionStateJob(
    private val viewModel: TrackerViewModel,
    private val state: ConnectionState,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.setManagerState(state)
    }
}
