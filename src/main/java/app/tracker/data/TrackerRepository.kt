package app.tracker.data

import androidx.room.CoroutinesRoom
import entity.TrackerData
import kotlinx.coroutines.flow.Flow
import state.ConnectionState
import java.util.concurrent.Callable

/**
 * The tracker store: the query flows and every write, each done through the DAO's statements.
 */
@Suppress("UNCHECKED_CAST")
class TrackerRepository(val dao: TrackerDao) {

    /** All trackers ordered by position; emits again on every change of the TrackerData table. */
    @JvmField
    val trackersFlow: Flow<List<TrackerData>> = dao.trackers() as Flow<List<TrackerData>>

    /** The tracker manager's state (the ManagerState row with id 0). */
    @JvmField
    val managerStateFlow: Flow<ConnectionState> = dao.managerState() as Flow<ConnectionState>

    private suspend fun execute(task: Callable<*>) {
        CoroutinesRoom.execute(dao.database, true, task)
    }

    suspend fun setManagerState(state: ConnectionState) = execute(TrackerConnectionResetTask(dao, state))

    suspend fun setTrackerState(address: String, state: ConnectionState) =
        execute(TrackerConnectionUpdateTask(dao, state, address))

    /** Stores a new tracker; a tracker already stored under the address stays as it is. */
    suspend fun addTracker(tracker: TrackerData) = execute(TrackerDataUpsertTask(dao, tracker, 0))

    suspend fun deleteTracker(tracker: TrackerData) = execute(TrackerDataUpsertTask(dao, tracker, 1))

    suspend fun setTrackerAlarm(address: String, alarm: Int) = execute(TrackerFieldUpdateTask(dao, alarm, address, 0))

    suspend fun setTrackerColor(address: String, color: Int) = execute(TrackerFieldUpdateTask(dao, color, address, 1))

    suspend fun setBatteryLevel(address: String, level: Int) = execute(TrackerFieldUpdateTask(dao, level, address, 2))

    suspend fun setTrackerPosition(address: String, position: Int) =
        execute(TrackerFieldUpdateTask(dao, position, address, 3))

    suspend fun setAlarmOn(address: String, alarmOn: Boolean) =
        execute(TrackerFieldUpdateTask(dao, if (alarmOn) 1 else 0, address, 4))

    suspend fun renameTracker(address: String, name: String) = execute(Callable { dao.renameTracker(address, name) })

    /** Stores the list's order as the trackers' positions. */
    suspend fun syncTrackers(trackers: List<TrackerData>?) {
        trackers?.forEachIndexed { index, tracker ->
            setTrackerPosition(tracker.address, index)
        }
    }

    /** Stores every value of the tracker in its row. */
    suspend fun updateTracker(tracker: TrackerData) {
        renameTracker(tracker.address, tracker.name)
        setTrackerAlarm(tracker.address, tracker.alarm)
        setTrackerColor(tracker.address, tracker.color)
        setBatteryLevel(tracker.address, tracker.deviceState.batteryLevel)
        setAlarmOn(tracker.address, tracker.deviceState.isAlarmOn)
        setTrackerState(tracker.address, tracker.deviceState.connectionState)
        setTrackerPosition(tracker.address, tracker.position)
    }
}
