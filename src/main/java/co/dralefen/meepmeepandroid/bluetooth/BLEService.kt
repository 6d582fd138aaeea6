/*
 * A bound Android service that keeps one BleGattManager per device address and keeps those
 * managers in step with the tracker list held by the repository. onCreate takes the repository
 * from the application, turns its tracker and manager-state flows into LiveData observed under the
 * service's own lifecycle, and writes IDLE. connect either adds an unknown address as a new
 * tracker or marks a stored one CONNECTING, creates a manager if none exists, and starts the
 * connection. Every tracker-list emission goes through syncTrackers, which updates the managers
 * and drops those whose trackers left the store. Unbinding disconnects all managers and writes
 * CANCELLED, after which addDevice refuses new devices.
 */
package co.dralefen.meepmeepandroid.bluetooth

import app.bluetooth.BleBluetoothAdapterSupplier
import app.bluetooth.BleGattManager
import app.bluetooth.BleServiceBinder
import holder.BleServiceRef
import common.ServiceObserver
import entity.DeviceState
import entity.TrackerData
import state.ConnectionState
import app.tracker.data.TrackerRepository
import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.asLiveData
import co.dralefen.meepmeepandroid.TrackerDataApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
@SuppressLint("MissingPermission")
class BLEService: Service(), LifecycleOwner {

    /**
     * Each lifecycle callback of the service calls its matching onServicePreSuper method before
     * super, which is how this dispatcher emits lifecycle events; the LiveData observers added in
     * onCreate are driven by those events.
     */
    private val lifecycleRegistry = ServiceLifecycleDispatcher(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    /**
     * Assigned in onCreate from the application; any read before that, through getRepository or a
     * launched coroutine, throws.
     */
    private lateinit var repository: TrackerRepository
    private val binder = BleServiceBinder(this)
    @JvmField
    val connections = HashMap<String, BleGattManager>()
    /**
     * Stays null until the first tracker-list emission reaches syncTrackers, which then replaces
     * it with a copy of each emitted list.
     */
    private var trackers: MutableList<TrackerData>? = null
    private lateinit var trackersLiveData: LiveData<List<TrackerData>>
    private lateinit var managerState: LiveData<ConnectionState>
    private var isStopped = false


    private val stateCallback =
        BleServiceRef(23, this)

    private val bluetoothManager by lazy {
        getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    private val bluetoothAdapter: BluetoothAdapter by lazy {
        bluetoothManager.adapter
    }

    @JvmField
    val bluetoothManagerLazy = lazy(BleBluetoothAdapterSupplier(this, 0))

    @JvmField
    val bluetoothAdapterLazy = lazy(BleBluetoothAdapterSupplier(this, 1))

    fun getRepository() = repository

    init {
        ServiceObserver(1, this)
    }

    fun connect(address: String){
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address; the catch
            // below logs it and nothing else happens.
            val device = bluetoothAdapter.getRemoteDevice(address)
            // A null list counts as an unknown address, so before the first emission every device
            // goes through addDevice.
            if(trackers?.any { it.address == address } != true){
                // False means the manager is CANCELLED, so no state is written and no connection
                // starts.
                if(!addDevice(device)){
                    return
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        repository.setManagerState(ConnectionState.CONNECTING)
                    }
                }
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    repository.setTrackerState(address, ConnectionState.CONNECTING)
                }
            }

            // A stored tracker gets its manager on its first connect after the service started.
            if (connections[address] == null) trackers?.firstOrNull { it.address == address }?.let {
                // The manager gets a copy of the tracker with its own DeviceState copy, not the
                // entry held in trackers.
                connections[address] = BleGattManager(it.copy(deviceState = it.deviceState.copy()), BleServiceRef(24, repository), stateCallback)
            }
            // The manager here was made by addDevice, by the line above, or by an earlier connect
            // for this address.
            connections[address]?.connect(device, applicationContext)

        }
        catch (e: IllegalArgumentException) {
            Log.w("Connect BleService", "Device not found with provided address")
        }
    }

    /**
     * Only advances the lifecycle for a bind; onBind ignores the null result and hands out the
     * binder.
     */
    private fun handleIntent(intent: Intent): IBinder? {
        lifecycleRegistry.onServicePreSuperOnBind()
        return null
    }

    override fun onCreate() {
        lifecycleRegistry.onServicePreSuperOnCreate()
        super.onCreate()

        isStopped = false

        repository = (application as TrackerDataApplication)
            .secondComponent.value

        trackersLiveData = repository.trackersFlow.asLiveData()
        managerState = repository.managerStateFlow.asLiveData()

        // LiveData delivers only while the lifecycle is at least STARTED, so these values arrive
        // after onBind or onStart has moved it there.
        trackersLiveData.observe(this) { newTrackers ->
            syncTrackers(newTrackers)
        }
        // Observed so that its value follows the store, as addDevice reads it.
        managerState.observe(this) { }

        // Writes IDLE, which replaces a CANCELLED left by an earlier unbind, so addDevice accepts
        // devices again.
        observeTrackers()

    }

    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onBind(intent: Intent): IBinder {
        handleIntent(intent)
        return binder
    }

    override fun onDestroy() {
        Log.w("Bluetooth Service", "Destroyed")

        lifecycleRegistry.onServicePreSuperOnDestroy()
        super.onDestroy()

    }

    /**
     * Every unbind disconnects all managers and marks the manager CANCELLED.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        disconnectAll()
        return super.onUnbind(intent)
    }

    fun observeTrackers(){
        CoroutineScope(Dispatchers.IO).launch {
            repository.setManagerState(ConnectionState.IDLE)
        }
    }

    /**
     * Returns true once a new tracker and its manager exist; the tracker list must already have
     * been emitted, as the !! reads throw otherwise.
     */
    private fun addDevice(device: BluetoothDevice): Boolean {
        // Do not add devices once the manager has been cancelled
        if (managerState.value == ConnectionState.CANCELLED){
            return false
        }

        // With two stored trackers freeIndex is 3, giving the name MeepMeep3; freeIndex is also
        // stored as the tracker's index.
        val freeIndex = trackersLiveData.value!!.size + 1
        var newName = when (freeIndex) {
            0    -> "MeepMeep"
            else -> "MeepMeep$freeIndex"
        }

        // Find a name that no other tracker uses yet
        var nameIndex = freeIndex
        // If MeepMeep3 is taken the loop tries MeepMeep4, and so on, while the stored index stays
        // at freeIndex.
        while (trackersLiveData.value!!.any { it.name == newName }) {
            nameIndex++
            newName = "MeepMeep$nameIndex"
        }

        val deviceColors = arrayListOf(
            Color.RED,
            Color.BLUE,
            Color.CYAN,
            Color.GREEN,
            Color.MAGENTA,
            Color.YELLOW
        )

        val randomIndex = (0 until deviceColors.size).random()
        val randomColor = deviceColors[randomIndex]
        val existingColor = trackersLiveData.value?.lastOrNull()?.color
        // Avoids repeating the last tracker's color: if YELLOW (index 5) is drawn and the last
        // tracker is yellow, (5 + 1) % 6 picks RED.
        val color = when (randomColor == existingColor) {
            true  -> deviceColors[(randomIndex + 1) % deviceColors.size]
            false -> deviceColors[randomIndex]
        }
        // New trackers start in CONNECTING, matching the manager state that connect writes after
        // this returns true.
        val trackerData = TrackerData(device.address, freeIndex, newName, 0, color, DeviceState(connectionState = ConnectionState.CONNECTING))

        if (managerState.value != ConnectionState.CANCELLED) {
            val bleDisconnectCoroutine = BleServiceRef(
                24,
                repository
            )
            connections[device.address] = BleGattManager(
                trackerData,
                bleDisconnectCoroutine,
                stateCallback
            )
            // The insert runs on IO without waiting, so trackers may not contain this tracker yet
            // when connect goes on to start the connection.
            CoroutineScope(Dispatchers.IO).launch {
                repository.addTracker(trackerData)
            }
            return true
        }
        else {
            return false
        }
    }

    /**
     * Merges one emitted list into the managers: alarm flag and connection state are copied by
     * address, a changed alarm is queued to the device, and addresses missing from the emission
     * are disconnected and dropped.
     */
    private fun syncTrackers(newTrackers: List<TrackerData>) {

        // Adds trackers that are not in the local list yet
        newTrackers.forEach { newTrackerData ->
            if (trackers?.contains(newTrackerData) == false) {
                trackers?.add(newTrackerData)
            }
        }


        // Addresses of devices to be removed after the loop
        val devicesToRemove = mutableListOf<String>()


        // Walks every previous entry plus the ones just added; an absent address is only recorded
        // here, because removing from trackers while iterating it would throw.
        trackers?.forEach { oldTrackerData ->
            val address = oldTrackerData.address
            val newTrackerData = newTrackers.firstOrNull { it.address == address }

            if (newTrackerData == null) {
                // Tracker no longer present, add to removal list
                devicesToRemove.add(address)
            } else {
                // Tracker still present, merge data
                connections[address]?.let { connection ->

                    // New data correlated with old data
                    connection.deviceState.deviceState.isAlarmOn = newTrackerData.deviceState.isAlarmOn
                    connection.deviceState.deviceState.connectionState = newTrackerData.deviceState.connectionState

                    // Apply a changed color mode to the connection
                    if (connection.deviceState.alarm != newTrackerData.alarm) {
                        // Queued only when the value differs, so an emission with an unchanged
                        // alarm sends nothing; the stored value is updated right after so the next
                        // emission compares against it.
                        connection.queueSetAlarm(newTrackerData.alarm)
                        connection.deviceState.alarm = newTrackerData.alarm

                    }

                }
            }
        }

        // Remove trackers that are no longer present
        devicesToRemove.forEach { address ->

            // Close and remove device connection resources
            connections[address]?.disconnect()
            connections.remove(address)

            // Remove devices from tracker list
            val removalBuffer = trackers?.filter { it.address == address }
            removalBuffer?.forEach { buffer ->
                trackers?.remove(buffer)
            }
        }
        // The list is replaced wholesale, so the adds and removals above only shape the walk over
        // the previous entries.
        trackers = newTrackers.toMutableList()
    }

    /**
     * Entries stay in connections after disconnect; CANCELLED then blocks addDevice until the next
     * onCreate writes IDLE.
     */
    fun disconnectAll() {
        connections.values.forEach { device: BleGattManager ->
            device.disconnect()
        }

        CoroutineScope(Dispatchers.IO).launch {
            repository.setManagerState(ConnectionState.CANCELLED)
        }
    }

    companion object {
        const val TAG_UNUSED_FLAG = 0
    }

}
