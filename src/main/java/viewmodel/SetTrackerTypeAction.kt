package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores a tracker's alarm type; the Bluetooth service then sends it to the tracker.
 */
class SetTrackerTypeAction(
    private val viewModel: TrackerViewModel,
    private val address: String,
    private val type: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.setTrackerAlarm(address, type)
    }
}
