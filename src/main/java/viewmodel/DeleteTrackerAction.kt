package viewmodel

import entity.TrackerData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Unregisters a tracker; the Bluetooth service then closes its link.
 */
class DeleteTrackerAction(
    private val viewModel: TrackerViewModel,
    private val tracker: TrackerData,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteTracker(tracker)
    }
}
