/*
 * Runs a TrackerConnectionUpdateTask with the caller's state and address inside a Room
 * transaction; the holder's repository must be a TrackerRepository or the cast throws.
 */
package app.bluetooth

import holder.BleServiceRef
import state.ConnectionState
import app.tracker.data.TrackerConnectionUpdateTask
import app.tracker.data.TrackerRepository
import androidx.room.CoroutinesRoom

suspend fun bleStateCoroutine(
    holder: BleServiceRef, address: String, state: ConnectionState
) {
    val dao = (holder.repository as TrackerRepository).dao
    CoroutinesRoom.execute(
        dao.database,
        true,
        TrackerConnectionUpdateTask(dao, state, address)
    )
}
