/*
 * A suspending action that has the view model's repository store the given name for the tracker at
 * the given address; the scope argument is unused.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores a tracker's new name.
 */
class RenameTrackerAction(
    private val viewModel: TrackerViewModel,
    private val address: String,
    private val name: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.renameTracker(address, name)
    }
}
