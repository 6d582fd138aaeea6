package app.components

import android.bluetooth.BluetoothManager
import co.dralefen.meepmeepandroid.MainActivity
import kotlin.jvm.internal.Lambda

class MainBluetoothAdapterSupplier(
    private val activity: MainActivity,
    private val index: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Index 0 yields the system BluetoothManager; any other index returns the adapter of
        // activity.bluetoothManager.value.
        return when (index) {
            0 -> activity.getSystemService("bluetooth") as BluetoothManager
            else -> (activity.bluetoothManager.value as BluetoothManager).getAdapter()
        }
    }
}
