/*
 * Runs a TrackerFieldUpdateTask with the value, the address and the constant 2 in a Room
 * transaction, using the holder repository's DAO.
 */
package app.bluetooth

import holder.BleServiceRef
import app.tracker.data.TrackerFieldUpdateTask
import app.tracker.data.TrackerRepository
import androidx.room.CoroutinesRoom

suspend fun bleRequestCoroutine(
    holder: BleServiceRef, address: String, value: Int
) {
    val dao = (holder.repository as TrackerRepository).dao
    CoroutinesRoom.execute(
        dao.database,
        true,
        TrackerFieldUpdateTask(dao, value, address, 2)
    )
}
