package app.bluetooth

import holder.BleServiceRef
import app.tracker.data.TrackerConnectionUpdateTask
import app.tracker.data.TrackerRepository
import z0.f_2

suspend fun bleAddressCoroutine(holder: BleServiceRef, address: String) {
    // The cast throws ClassCastException unless holder.repository is a TrackerRepository.
    val dao = (holder.repository as TrackerRepository).dao
    f_2.a(
        dao.database,
        TrackerConnectionUpdateTask(dao, address)
    )
}
