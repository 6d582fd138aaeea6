/*
 * Runs a TrackerConnectionUpdateTask for the address inside a Room transaction, using the DAO of
 * the holder's repository cast to TrackerRepository.
 */
package app.bluetooth

import holder.BleServiceRef
import app.tracker.data.TrackerConnectionUpdateTask
import app.tracker.data.TrackerRepository
import androidx.room.CoroutinesRoom

suspend fun bleAddressCoroutine(holder: BleServiceRef, address: String) {
    val dao = (holder.repository as TrackerRepository).dao
    CoroutinesRoom.execute(
        dao.database,
        true,
        TrackerConnectionUpdateTask(dao, address)
    )
}
