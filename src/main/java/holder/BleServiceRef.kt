package holder

import app.bluetooth.bleAddressCoroutine
import app.bluetooth.bleRequestCoroutine
import app.bluetooth.bleStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.ConnectionState

/**
 * Hands a GATT manager's reports on: kind 23 holds the BLEService, kind 24 the repository, into
 * which battery values and link states are written on the IO dispatcher.
 */
class BleServiceRef(@JvmField val kind: Int, @JvmField val receiver: Any) {

    val repository: Any
        get() = receiver

    fun updateValue(address: String, value: Int) {
        CoroutineScope(Dispatchers.IO).launch { bleRequestCoroutine(this@BleServiceRef, address, value) }
    }

    fun updateConnectionState(address: String, state: ConnectionState) {
        CoroutineScope(Dispatchers.IO).launch { bleStateCoroutine(this@BleServiceRef, address, state) }
    }

    fun markDisconnected(address: String) {
        CoroutineScope(Dispatchers.IO).launch { bleAddressCoroutine(this@BleServiceRef, address) }
    }
}
