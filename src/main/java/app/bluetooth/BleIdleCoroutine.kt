/*
 * Sets the service repository's manager state to ConnectionState.IDLE.
 */
package app.bluetooth

import co.dralefen.meepmeepandroid.bluetooth.BLEService
import state.ConnectionState

suspend fun bleIdleCoroutine(service: BLEService) {
    service.getRepository().setManagerState(ConnectionState.IDLE)
}
