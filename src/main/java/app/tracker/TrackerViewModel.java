package app.tracker;

import G3.G_2;
import G3.y_2;

import android.util.Log;

import androidx.lifecycle.H_2;
import androidx.lifecycle.X_2;
import androidx.lifecycle.d0_2;

import app.ble.BleCallbackAdapter;
import app.connection.ConnectionState;
import app.model.DeviceState;
import app.model.TrackerData;
import app.signal.SignalLevel;
import app.tracker.data.TrackerRepository;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.List;

/**
 * Holds the device list, the connection state and the selected device's display values for the
 * Home screen.
 */
public final class TrackerViewModel extends d0_2 {

    public final TrackerRepository repository;
    public final HomeRef permissions;

    public final K1_2 connectionManager;
    public final BleCallbackAdapter bleCallback;

    public final androidx.lifecycle.i devices;

    public final androidx.lifecycle.i connectionState;

    public boolean pendingConnect;
    public final DeviceScanCallback scanCallback;
    public final HomeRef scanListener;


    public TrackerViewModel(TrackerRepository repository, HomeRef scanListener,
                            HomeRef bleCallbackProvider,
                            HomeRef permissions) {
        super();
        x3.g_2.f("repository", repository);
        x3.g_2.f("scanListener", scanListener);
        x3.g_2.f("bleCallback", bleCallbackProvider);
        x3.g_2.f("permissions", permissions);
        this.repository = repository;
        this.scanListener = scanListener;
        this.permissions = permissions;

        //CONNECTION MANAGER stuff
        this.connectionManager = new K1_2(this.repository, bleCallbackProvider);

        o3.i context = X_2.i(this).n;
        this.devices = X_2.a(this.repository.devicesFlow, context, 2);

        o3.i context2 = X_2.i(this).n;
        connectionState = X_2.a(this.repository.connectionStateFlow, context2, 2);
        Log.i("HomeViewModel", "is created");


        y_2.j(y_2.a(G_2.b), null, new InitJob(this,null), 3);

        // Start state: low signal, empty address and position texts, no selection, IDLE status.
        signalLevel = new H_2(SignalLevel.LOW);

        selectedAddress = new H_2("");
        positionLabel = new H_2("");
        hasSelection = new H_2(false);
        deviceStatus = new H_2(ConnectionState.IDLE);




        // Both callbacks keep a reference to this view model.
        this.bleCallback = new BleCallbackAdapter(this);
        this.scanCallback = new DeviceScanCallback(this);




    }
    public final H_2 signalLevel;

    public final H_2 selectedAddress;
    public final H_2 positionLabel;
    public final H_2 hasSelection;
    public final H_2 deviceStatus;



    //this is used in deviceadapter
    public final void triggerAlarm(String address) {
        x3.g_2.f("address", address);
        Log.e("PLAy alarm","triggered");
        if (!this.permissions.home.checkPrerequisites()) {
            return;
        }
        this.sendAlarmCommand( address, true);

        this.connectionManager.w(address);
        HomeRef homeRef = (HomeRef) this.connectionManager.o;
        y_2.j(y_2.a(G_2.a), null, new ConnectOrAlarmJob(homeRef.home, address, null), 3);
    }

    public final void sendAlarmCommand(String address, boolean write) {


        y_2.j(y_2.a(G_2.b), null, new SendAlarmJob(this,address,write,null) , 3);
    }

    public final void setConnectionState(ConnectionState state) {




        // The state update is launched asynchronously, while pendingConnect is cleared at once. A
        // scan result arriving right after SCANNING may therefore connect.
        y_2.j(y_2.a(G_2.b), null, new UpdateConnectionStateJob(this,state,null), 3);
        if (state == ConnectionState.SCANNING) {
            this.pendingConnect = false;
        }
    }

    public final void selectDevice(int devicePosition) {
        androidx.lifecycle.i liveData = this.devices;
        // A null list or a position past its end clears the selection. A negative position passes
        // this check, and get then throws.
        if (liveData.d() != null) {
            List list = (List) liveData.d();
            if (devicePosition < list.size()) {
                List devices2 = (List) liveData.d();
                if (devices2 != null) {
                    TrackerData data = (TrackerData) devices2.get(devicePosition);
                    if (data == null) {
                        // A null entry returns without touching any selection value.
                        return;
                    }
                    DeviceState state = data.state;

                    SignalLevel newList1;
                    // Above 50 is HIGH, 21 to 50 is MID, exactly 0 is NONE, and anything else is
                    // LOW, including negatives.
                    if (state.level > 50) {
                        newList1 = SignalLevel.HIGH;
                    } else if (state.level > 20) {
                        newList1 = SignalLevel.MID;
                    } else {
                        newList1 = state.level == 0 ? SignalLevel.NONE : SignalLevel.LOW;
                    }

                    signalLevel.j(newList1);

                    // This holds the device's name, not its address.
                    selectedAddress.j(data.name);
                    int pos = devicePosition + 1;
                    List count = (List) liveData.d();
                    int size = 0;
                    if (count != null) {
                        size = count.size();
                    }
                    // The count includes one slot beyond the devices. Position 0 with three
                    // devices shows "1/4".
                    size += 1;
                    positionLabel.j(pos + "/" + size);

                    deviceStatus.j(state.status);

                    hasSelection.j(true);
                }
                return;
            }
        }
        hasSelection.j(false);
    }
}
