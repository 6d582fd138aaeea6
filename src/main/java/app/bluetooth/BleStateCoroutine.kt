package app.bluetooth

import holder.BleServiceRef
import state.ConnectionState
import app.tracker.data.TrackerConnectionUpdateTask
import app.tracker.data.TrackerRepository
import z0.f_2

/**
 * Same task as bleConnectCoroutine, but the caller chooses the state instead of CONNECTING.
 */
suspend fun bleStateCoroutine(
    holder: BleServiceRef, address: String, state: ConnectionState
) {
    val dao = (holder.repository as TrackerRepository).dao
    f_2.a(
        dao.database,
        TrackerConnectionUpdateTask(dao, state, address)
    )
}
