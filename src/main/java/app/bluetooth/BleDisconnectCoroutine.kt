/*
 * Runs a TrackerConnectionResetTask in a Room transaction on the database of the service
 * repository's DAO.
 */
package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import app.tracker.data.TrackerConnectionResetTask
import androidx.room.CoroutinesRoom

suspend fun bleDisconnectCoroutine(service: BLEService) {
    val dao = service.getRepository().dao
    CoroutinesRoom.execute(
        dao.database,
        true,
        TrackerConnectionResetTask(dao)
    )
}
