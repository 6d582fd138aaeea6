package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import state.ConnectionState
import app.tracker.data.TrackerConnectionUpdateTask
import z0.f_2

/**
 * Builds an update task carrying CONNECTING and the address, passed with dao.database.
 */
suspend fun bleConnectCoroutine(service: BLEService, address: String) {
    val dao = service.getRepository().dao
    f_2.a(
        dao.database,
        TrackerConnectionUpdateTask(dao, ConnectionState.CONNECTING, address)
    )
}
