package app.tracker

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores whether the tracker at the address is to ring.
 */
class SendAlarmJob(
    private val viewModel: TrackerViewModel,
    private val address: String,
    private val alarmOn: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.setAlarmOn(address, alarmOn)
    }
}
