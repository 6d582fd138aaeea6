package viewmodel

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.tracker.data.TrackerRepository
import entity.TrackerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Lineup and Manage screens' view model: the stored trackers in position order, and the scope
 * their edits run in.
 */
class TrackerViewModel(
    @JvmField val bluetoothAdapter: BluetoothAdapter?,
    @JvmField val repository: TrackerRepository
) : ViewModel() {
    @JvmField
    val trackers: LiveData<List<TrackerData>> = repository.trackersFlow.asLiveData()

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun updatePosition(address: String, position: Int) = repository.setTrackerPosition(address, position)

    fun setTrackerColor(address: String, color: Int) {
        scope.launch { repository.setTrackerColor(address, color) }
    }
}
