package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import app.tracker.data.TrackerConnectionResetTask
import z0.f_2

/**
 * Same reset task as bleReleaseCoroutine; no address is involved.
 */
suspend fun bleDisconnectCoroutine(service: BLEService) {
    val dao = service.getRepository().dao
    f_2.a(
        dao.database,
        TrackerConnectionResetTask(dao)
    )
}
