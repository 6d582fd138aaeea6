package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import app.tracker.data.TrackerConnectionResetTask
import z0.f_2

/**
 * Identical to bleDisconnectCoroutine: both pass a TrackerConnectionResetTask for the dao.
 */
suspend fun bleReleaseCoroutine(service: BLEService) {
    val dao = service.getRepository().dao
    f_2.a(
        dao.database,
        TrackerConnectionResetTask(dao)
    )
}
