package app.lineup

import co.dralefen.meepmeepandroid.fragments.lineup.Lineup
import entity.TrackerData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores a tracker's place in the reordered list as its position, read when the job runs.
 */
class TrackerStateUpdate(
    private val lineup: Lineup,
    private val item: TrackerData,
    private val items: List<TrackerData>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lineup.viewModel.updatePosition(item.address, items.indexOf(item))
    }
}
