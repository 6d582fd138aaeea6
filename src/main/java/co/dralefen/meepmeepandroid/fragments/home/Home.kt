/*
 * The home screen fragment: it checks permissions, Bluetooth and GPS before scanning, binds
 * BLEService, and wires a TrackerViewModel to the views. onCreateView builds the ViewModel from
 * the application's component and HomeRef holders, points the ViewModel's holders at this
 * instance, routes each LiveData through HomeUiUpdater, sets up the pager adapter, and starts and
 * binds the service. onStart reselects the shown page and binds again when no service reference is
 * held, while onDestroyView unbinds. The companion helpers act on a given Home to set the status
 * text and to stop a running scan.
 */
package co.dralefen.meepmeepandroid.fragments.home

import app.components.BoundServiceConnection
import bindings.FragmentHomeBinding as HomeBinding
import permission.DialogClickListener
import permission.LocationSettingsListener
import permission.PermissionHelper
import state.ConnectionState
import app.tracker.DeviceAdapter
import app.tracker.HomeRef
import app.tracker.HomeUiUpdater
import app.tracker.TrackerViewModel
import app.tracker.TrackerViewModelFactory
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import co.dralefen.meepmeepandroid.R
import co.dralefen.meepmeepandroid.TrackerDataApplication
import co.dralefen.meepmeepandroid.bluetooth.BLEService
import java.util.Timer

class Home : Fragment() {

    lateinit var binding: HomeBinding
    lateinit var trackerViewModel: TrackerViewModel

    @JvmField
    var bleService: BLEService? = null
    lateinit var vpAdapter: DeviceAdapter
    @JvmField var scanning: Boolean = false
    /**
     * Low-latency mode, the most frequent scanning the platform offers, applies to any scan
     * started with these settings.
     */
    @JvmField val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
    @JvmField val scanPeriod: Long = 10000
    lateinit var viewPager2: ViewPager2
    /**
     * Created on first use; requireContext throws if the fragment is not attached at that point.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager =
            requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    private val locationManager: LocationManager by lazy {
        requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * The same instance goes to bindService and unbindService, which the platform needs in order
     * to match the release to the binding.
     */
    private val serviceConnection = BoundServiceConnection(1, this)
    private val bluetoothLeScanner: BluetoothLeScanner by lazy {
        bluetoothAdapter.bluetoothLeScanner
    }
    /**
     * Reading this forces bluetoothLeScanner, and with it bluetoothAdapter, on first access.
     */
    @JvmField
    val bluetoothLeScannerLazy = lazy { bluetoothLeScanner }
    /**
     * A java.util.Timer cannot schedule again once cancelled, and stopScan cancels this one, so a
     * later scan needs a fresh Timer assigned here.
     */
    @JvmField var scanTimer: Timer = Timer()


    /**
     * Checks in a fixed order and returns false at the first failure after starting the matching
     * prompt: permissions needing explanation, then the other required permissions, then Bluetooth
     * on, then GPS; true only when all pass, and false when the fragment is not added.
     */
    fun checkPrerequisites(): Boolean {
        if (isAdded) {
            val permissionsWithoutExplanation = PermissionHelper.requiredPermissions
            val activity = requireActivity()
            val context = requireContext()

            // Android 12 (API 31) and later use the newer Bluetooth permission set, older versions
            // the legacy one.
            val permissionsWithExplanation = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PermissionHelper.bluetoothPermissions
                else -> PermissionHelper.legacyBluetoothPermissions
            }
            PermissionHelper.activePermissions = permissionsWithExplanation


            // Request all missing permissions
            permissionsWithExplanation.forEach { permission: String ->
                val permissionCheckGranted = PackageManager.PERMISSION_GRANTED
                // A single missing permission requests the whole group, and this returns false at
                // once without waiting for the answer.
                if (ContextCompat.checkSelfPermission(activity, permission) != permissionCheckGranted) {
                    // Request codes 1 and 2 tell the two permission requests apart in the
                    // activity's result.
                    PermissionHelper.requestPermissions(
                        activity,
                        context,
                        PermissionHelper.activePermissions,
                        1
                    )
                    return false
                }

            }

            permissionsWithoutExplanation.forEach { permission ->
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Request all missing permissions
                    PermissionHelper.requestPermissions(
                        activity,
                        context,
                        permissionsWithoutExplanation,
                        2
                    )
                    return false
                }

            }

            // Check if bluetooth is enabled
            BluetoothAdapter.getDefaultAdapter()?.takeIf { !it.isEnabled }?.run {
                // Reached only when a default adapter exists and is off; with no adapter this
                // check is skipped, and the return exits checkPrerequisites from inside run.
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                activity.startActivityForResult(
                    enableBtIntent,
                    1
                )
                return false
            }

            // Check if location services is enabled
            if (!(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Only the GPS provider counts; the dialog offers the settings screen and the call
                // still returns false.
                AlertDialog.Builder(activity)
                    .setTitle("Location Services Not Active")
                    .setMessage("Please enable location services and GPS")
                    .setPositiveButton("Go to Location Settings", LocationSettingsListener(activity))
                    .setNegativeButton(android.R.string.cancel, DialogClickListener(1))
                    .show()

                return false
            }
            return true
        }
        return false
    }

    /**
     * Reselects the current page and refreshes the pager on each start; the service is bound again
     * only when no reference to it is held.
     */
    override fun onStart() {
        super.onStart()
        trackerViewModel.selectDevice(viewPager2.currentItem)
        vpAdapter.notifyDataSetChanged()
        if (bleService == null){
            bindBleService()
        }
    }

    fun bindBleService() {
        Log.i("Home Fragment", "Binding BLE Service")
        // Starting as well as binding keeps the service running after the last unbind until it is
        // stopped; BIND_NOT_FOREGROUND keeps this binding from raising the service to foreground
        // priority.
        val gattServiceIntent = Intent(context, BLEService::class.java)
        context?.startService(gattServiceIntent)
        context?.bindService(gattServiceIntent, serviceConnection, Context.BIND_NOT_FOREGROUND)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases every binding that bindBleService made for this view.
        context?.unbindService(serviceConnection)
    }

    /**
     * Three of these holders go to the ViewModel factory and onTrackerSelected goes to the pager
     * adapter.
     */
    private val onStatusChanged = HomeRef(this)
    private val onTrackerSelected = HomeRef(this)
    private val onScanResult = HomeRef(this)
    private val onConnectionChanged = HomeRef(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val viewModelFactory = TrackerViewModelFactory(
            (context?.applicationContext as TrackerDataApplication)
                .secondComponent
                .value,
            onConnectionChanged,
            onStatusChanged,
            onScanResult
        )

        // Scoped to this fragment's ViewModelStore, so the same TrackerViewModel is returned
        // across view recreations while the fragment lives.
        val viewModelProvider = ViewModelProvider(
            this.viewModelStore,
            viewModelFactory,
            defaultViewModelCreationExtras
        )

        trackerViewModel = viewModelProvider[TrackerViewModel::class.java]
        // A retained ViewModel still holds the earlier Home, so its holders are pointed at this one.
        trackerViewModel.scanListener.home = this
        trackerViewModel.connectionManager.homeRef.home = this
        trackerViewModel.permissions.home = this


        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = HomeBinding.inflate(inflater, container, false)

        // Observe Viewmodel Changes
        trackerViewModel.selectedAddress.observe(viewLifecycleOwner) { repository ->
            HomeUiUpdater(this, 3).invoke(repository)
        }

        trackerViewModel.connectionState.observe(viewLifecycleOwner) { connectionState ->
            HomeUiUpdater(this, 1).invoke(connectionState)
        }

        trackerViewModel.signalLevel.observe(viewLifecycleOwner) { signalStrength ->
            HomeUiUpdater(this, 0).invoke(signalStrength)
        }

        trackerViewModel.positionLabel.observe(viewLifecycleOwner) { positionLabel ->
            HomeUiUpdater(this, 4).invoke(positionLabel)
        }

        trackerViewModel.hasSelection.observe(viewLifecycleOwner) { hasSelection ->
            HomeUiUpdater(this, 5).invoke(hasSelection)
        }

        trackerViewModel.deviceStatus.observe(viewLifecycleOwner) { deviceName ->
            HomeUiUpdater(this, 2).invoke(deviceName)

        }

        // Assigned here and read by onStart, which runs only after onCreateView.
        viewPager2 = binding.viewpager

        // VIEW PAGER ADAPTER
        vpAdapter = DeviceAdapter(
            requireActivity().applicationContext,
            onTrackerSelected,
            trackerViewModel
        )
        viewPager2.adapter = vpAdapter
        // Page changes reach the ViewModel through its own callback.
        viewPager2.registerOnPageChangeCallback(trackerViewModel.pageChangeCallback)

        trackerViewModel.devices.observe(viewLifecycleOwner) { trackers ->
            HomeUiUpdater(this, 6).invoke(trackers)
        }


        // Each new view binds the service; onDestroyView releases that binding.
        bindBleService()
        // Selects whichever page the pager shows first.
        trackerViewModel.selectDevice(viewPager2.currentItem)

        return binding.root
    }


    companion object {

        @JvmStatic
        fun updateStatusText(home: Home) {

            // Any state other than CONNECTING, including null, shows the connected text.
            val color = when(home.trackerViewModel.connectionState.value){
                ConnectionState.CONNECTING  -> R.string.connecting
                else                        -> R.string.connected
            }

            home.binding.statusText.text = home.getString(color)
        }

        @JvmStatic
        fun stopScan(home: Home) {
            // Cancel auto stop scan timer
            home.scanTimer.cancel()
            // purge drops the cancelled tasks from the timer's queue.
            home.scanTimer.purge()

            // The platform stops only the scan registered with this same scanCallback.
            home.bluetoothLeScanner.stopScan(home.trackerViewModel.scanCallback)
            // Marks the ViewModel IDLE and clears scanning once the scan is stopped.
            home.trackerViewModel.setConnectionState(ConnectionState.IDLE)
            home.scanning = false
        }



    }
}
