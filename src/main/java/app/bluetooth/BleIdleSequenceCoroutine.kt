/*
 * Sets the repository's manager state to IDLE first, then passes the target tracker to
 * updateTracker.
 */
package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import state.ConnectionState
import entity.TrackerData

suspend fun bleIdleSequenceCoroutine(service: BLEService, target: TrackerData) {
    service.getRepository().setManagerState(ConnectionState.IDLE)
    service.getRepository().updateTracker(target)
}
