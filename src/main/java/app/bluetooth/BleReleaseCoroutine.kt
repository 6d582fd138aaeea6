/*
 * Runs a TrackerConnectionResetTask inside a Room transaction on the database behind the service
 * repository's DAO.
 */
package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import app.tracker.data.TrackerConnectionResetTask
import androidx.room.CoroutinesRoom

suspend fun bleReleaseCoroutine(service: BLEService) {
    val dao = service.getRepository().dao
    CoroutinesRoom.execute(
        dao.database,
        true,
        TrackerConnectionResetTask(dao)
    )
}
