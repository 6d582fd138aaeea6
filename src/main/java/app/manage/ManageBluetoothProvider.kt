/*
 * Gives a Manage fragment its Bluetooth objects through a no-argument function, in the same way
 * the Lineup provider does for its fragment.
 */
package app.manage

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import app.bluetooth.BluetoothRepository
import app.tracker.data.TrackerRepository
import co.dralefen.meepmeepandroid.MainActivity
import co.dralefen.meepmeepandroid.TrackerDataApplication
import co.dralefen.meepmeepandroid.fragments.manage.Manage
import kotlin.jvm.internal.Lambda

// Kind 0 yields the Bluetooth adapter, any other kind the repository built on it.
class ManageBluetoothProvider(
    val manage: Manage,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        if (kind == 0) {
            // Requires the fragment to be hosted by MainActivity, whose bluetoothManager value
            // supplies the adapter.
            return (manage.activity.let { it as MainActivity }.bluetoothManager.value as BluetoothManager).adapter
        }
        val adapter = manage.bluetoothAdapter.value as BluetoothAdapter
        // The repository pairs the fragment's own bluetoothAdapter value with the application's
        // secondComponent, cast to TrackerRepository.
        val appComponent = (manage.activity?.applicationContext as TrackerDataApplication).secondComponent.value
        val trackerRepository = appComponent as TrackerRepository
        return BluetoothRepository(adapter, trackerRepository)
    }
}
