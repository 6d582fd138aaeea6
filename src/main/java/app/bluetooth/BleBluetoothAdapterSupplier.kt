/*
 * Supplies Bluetooth objects by index: index 0 gives the system BluetoothManager, and any other
 * index gives the adapter of the service's lazily held manager.
 */
package app.bluetooth

import android.bluetooth.BluetoothManager
import co.dralefen.meepmeepandroid.bluetooth.BLEService
import kotlin.jvm.internal.Lambda

class BleBluetoothAdapterSupplier(
    private val service: BLEService,
    private val index: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> service.getSystemService("bluetooth") as BluetoothManager
            else -> (service.bluetoothManagerLazy.value as BluetoothManager).getAdapter()
        }
    }
}
