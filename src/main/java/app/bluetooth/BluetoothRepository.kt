package app.bluetooth

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tracker.data.TrackerRepository
import viewmodel.TrackerViewModel

/**
 * Makes the Lineup and Manage view model over the Bluetooth adapter and the tracker store.
 */
class BluetoothRepository(
    private val adapter: BluetoothAdapter?,
    private val repository: TrackerRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(TrackerViewModel::class.java)) {
            throw IllegalArgumentException("Unknown View Model Class")
        }
        @Suppress("UNCHECKED_CAST")
        return TrackerViewModel(adapter, repository) as T
    }
}
