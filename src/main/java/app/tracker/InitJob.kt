package app.tracker

import kotlinx.coroutines.CoroutineScope
import state.ConnectionState
import kotlin.coroutines.Continuation

/**
 * Puts the tracker manager in its start state when the Home view model is made.
 */
class InitJob(private val viewModel: TrackerViewModel, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.setManagerState(ConnectionState.IDLE)
    }
}
