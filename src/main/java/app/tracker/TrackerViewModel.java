/*
 * Holds the tracker list and connection state for the Home screen and turns user and scan events
 * into BLE work. The repository flows are exposed as LiveData bound to the view model scope.
 * selectDevice recomputes the selection LiveData from the list entry at a pager position. Alarm,
 * state and init work is launched in new scopes on the IO or default dispatcher, outside
 * viewModelScope, so clearing the view model does not cancel it.
 */
package app.tracker;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager2.widget.ViewPager2;

import app.ble.BleCallbackAdapter;
import state.ConnectionState;
import entity.DeviceState;
import entity.TrackerData;
import app.signal.SignalLevel;
import app.tracker.data.TrackerRepository;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TrackerViewModel extends ViewModel {

    public final TrackerRepository repository;
    public final HomeRef permissions;

    public final ConnectionManager connectionManager;
    public final BleCallbackAdapter bleCallback;

    public final LiveData devices;

    public final LiveData connectionState;

    /**
     * DeviceScanCallback sets this on the first new result, and only setConnectionState(SCANNING)
     * clears it. This limits each scan to one connect.
     */
    public boolean pendingConnect;
    public final DeviceScanCallback scanCallback;
    public final HomeRef scanListener;


    public TrackerViewModel(TrackerRepository repository, HomeRef scanListener,
                            HomeRef bleCallbackProvider,
                            HomeRef permissions) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(scanListener, "scanListener");
        Intrinsics.checkNotNullParameter(bleCallbackProvider, "bleCallback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.repository = repository;
        this.scanListener = scanListener;
        this.permissions = permissions;

        //CONNECTION MANAGER stuff
        this.connectionManager = new ConnectionManager(this.repository, bleCallbackProvider);

        CoroutineContext context = ViewModelKt.getViewModelScope(this).getCoroutineContext();
        // asLiveData collects the flow in the viewModelScope context while the LiveData has active
        // observers.
        this.devices = FlowLiveDataConversions.asLiveData(this.repository.trackersFlow, context);

        CoroutineContext context2 = ViewModelKt.getViewModelScope(this).getCoroutineContext();
        connectionState = FlowLiveDataConversions.asLiveData(this.repository.managerStateFlow, context2);
        Log.i("HomeViewModel", "is created");


        // The constructor does not wait for InitJob, and the fields below are assigned after the
        // launch.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitJob(this,null));

        // These are the defaults shown before any device is selected: LOW signal, empty texts, no
        // selection and IDLE status.
        signalLevel = new MutableLiveData(SignalLevel.LOW);

        selectedAddress = new MutableLiveData("");
        positionLabel = new MutableLiveData("");
        hasSelection = new MutableLiveData(false);
        deviceStatus = new MutableLiveData(ConnectionState.IDLE);




        // Both callbacks receive this view model before the constructor returns.
        this.bleCallback = new BleCallbackAdapter(this);
        this.scanCallback = new DeviceScanCallback(this);




    }
    public final MutableLiveData signalLevel;

    public final MutableLiveData selectedAddress;
    public final MutableLiveData positionLabel;
    public final MutableLiveData hasSelection;
    public final MutableLiveData deviceStatus;

    /** Selects the tracker of the page that the Home pager shows. */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Every page change recomputes the selection. Pages past the device list clear
            // hasSelection.
            selectDevice(position);
        }
    };



    //this is used in deviceadapter
    public final void triggerAlarm(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        Log.e("PLAy alarm","triggered");
        // When prerequisites are not met, nothing is sent or launched.
        if (!this.permissions.home.checkPrerequisites()) {
            return;
        }
        this.sendAlarmCommand( address, true);

        this.connectionManager.manage(address);
        HomeRef homeRef = this.connectionManager.homeRef;
        // The alarm command (IO) and ConnectOrAlarmJob (default) are launched independently, so
        // neither waits for the other.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectOrAlarmJob(homeRef.home, address, null));
    }

    public final void sendAlarmCommand(String address, boolean write) {


        // Returns before SendAlarmJob runs. Callers pass true when triggering the alarm and false
        // when stopping it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendAlarmJob(this,address,write,null) );
    }

    public final void setConnectionState(ConnectionState state) {




        // The flag reset below takes effect at once, while the stored state changes only when
        // UpdateConnectionStateJob runs on IO.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateConnectionStateJob(this,state,null));
        if (state == ConnectionState.SCANNING) {
            this.pendingConnect = false;
        }
    }

    /**
     * A null list or a position at or past its size sets hasSelection to false and leaves the
     * other selection values as they were.
     */
    public final void selectDevice(int devicePosition) {
        LiveData liveData = this.devices;
        if (liveData.getValue() != null) {
            List list = (List) liveData.getValue();
            if (devicePosition < list.size()) {
                List devices2 = (List) liveData.getValue();
                if (devices2 != null) {
                    TrackerData data = (TrackerData) devices2.get(devicePosition);
                    // A null entry returns without touching any selection value, so hasSelection
                    // keeps its last value.
                    if (data == null) {
                        return;
                    }
                    DeviceState state = data.deviceState;

                    SignalLevel newList1;
                    // Battery percentage maps to signal bars: above 50 is HIGH, 21 to 50 is MID,
                    // exactly 0 is NONE, and everything else is LOW. For example, 35 gives MID and
                    // 20 gives LOW.
                    if (state.batteryLevel > 50) {
                        newList1 = SignalLevel.HIGH;
                    } else if (state.batteryLevel > 20) {
                        newList1 = SignalLevel.MID;
                    } else {
                        newList1 = state.batteryLevel == 0 ? SignalLevel.NONE : SignalLevel.LOW;
                    }

                    signalLevel.setValue(newList1);

                    // Stores the tracker's name.
                    selectedAddress.setValue(data.name);
                    int pos = devicePosition + 1;
                    List count = (List) liveData.getValue();
                    int size = 0;
                    if (count != null) {
                        size = count.size();
                    }
                    // The label is one-based. Position 1 in a list of 3 devices gives "2/3".
                    positionLabel.setValue(pos + "/" + size);

                    deviceStatus.setValue(state.connectionState);

                    hasSelection.setValue(true);
                }
                // Also reached when the second read of the list is null, which leaves hasSelection
                // unchanged.
                return;
            }
        }
        hasSelection.setValue(false);
    }
}
