/*
 * Runs a TrackerConnectionUpdateTask carrying ConnectionState.CONNECTING and the address in a Room
 * transaction, using the DAO from the service's repository.
 */
package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import state.ConnectionState
import app.tracker.data.TrackerConnectionUpdateTask
import androidx.room.CoroutinesRoom

suspend fun bleConnectCoroutine(service: BLEService, address: String) {
    val dao = service.getRepository().dao
    CoroutinesRoom.execute(
        dao.database,
        true,
        TrackerConnectionUpdateTask(dao, ConnectionState.CONNECTING, address)
    )
}
