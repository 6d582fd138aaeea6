/*
 * Acts as a no-argument function that hands Bluetooth objects to a Lineup fragment, with kind
 * choosing which one.
 */
package app.lineup

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import app.bluetooth.BluetoothRepository
import app.tracker.data.TrackerRepository
import co.dralefen.meepmeepandroid.MainActivity
import co.dralefen.meepmeepandroid.TrackerDataApplication
import co.dralefen.meepmeepandroid.fragments.lineup.Lineup
import kotlin.jvm.internal.Lambda

// Kind 0 yields the Bluetooth adapter, any other kind the repository built on it.
class LineupBluetoothProvider(
    val lineup: Lineup,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        if (kind == 0) {
            // Goes through the hosting MainActivity's bluetoothManager value, so the casts assume
            // the fragment is attached to that activity.
            return lineup.activity
                .let { it as MainActivity }
                .bluetoothManager.value
                .let { it as BluetoothManager }
                .adapter
        }
        val adapter = lineup.bluetoothAdapter.value as BluetoothAdapter
        // The application's secondComponent value is used as the TrackerRepository that the
        // BluetoothRepository is built with.
        val appComponent = (lineup.activity?.applicationContext as TrackerDataApplication).secondComponent.value
        return BluetoothRepository(adapter, appComponent as TrackerRepository)
    }
}
