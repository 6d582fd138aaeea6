/*
 * Runs one of three timed actions picked by kind, with target cast to match: a reconnect attempt
 * for a BleGattManager, an alarm tick for a BleGattManager, or stopping a scan on a Home fragment.
 * The creator must pass a target of the type its kind expects, or run throws ClassCastException.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;

import state.ConnectionState;
import frames.ControlFrames;
import entity.DeviceState;
import holder.BleServiceRef;
import app.tracker.TrackerViewModel;

import java.util.TimerTask;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceTimerTask extends TimerTask {

    /**
     * 0 and 1 expect a BleGattManager target; every other value expects a Home.
     */
    public final int kind;

    public final Object target;

    public DeviceTimerTask(int kind, Object target) {
        super();
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // reconnect attempt while the device is not connected
                BleGattManager bleGattManager = (BleGattManager)this.target;
                // alarmSet is set true by GattCallbackHandler on a successful connect and false on
                // errors or disconnects, so nothing happens here once the link is up.
                if (!bleGattManager.alarmSet) {
                    String address = bleGattManager.deviceState.address;
                    BleServiceRef bleServiceRef = bleGattManager.bleServiceCallback;
                    bleServiceRef.getClass();
                    Intrinsics.checkNotNullParameter(address, "address");
                    int unusedFlag = BLEService.TAG_UNUSED_FLAG;
                    // The manager reaches the service through its BleServiceRef. The service then
                    // connects whatever manager is registered for this address in its connections
                    // map, using the adapter's device object and the application context.
                    BLEService bLEService = (BLEService) bleServiceRef.receiver;
                    Object value = bLEService.bluetoothAdapterLazy.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                    try {
                        BluetoothDevice remoteDevice = ((BluetoothAdapter) value).getRemoteDevice(address);
                        BleGattManager bleGattManager1 = (BleGattManager) bLEService.connections.get(address);
                        // If no manager is registered for the address, no attempt is made.
                        if (bleGattManager1 != null) {
                            Intrinsics.checkNotNull(remoteDevice);
                            Context applicationContext = bLEService.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            bleGattManager1.connect(remoteDevice, applicationContext);
                            return;
                        }
                        return;
                    }
                    catch (IllegalArgumentException unused) {
                        // getRemoteDevice rejects a malformed address with
                        // IllegalArgumentException; that is logged and the attempt is dropped.
                        Log.w("Connect BleService", "Device not found with provided address");
                        return;
                    }
                }
                return;

            case 1:
                BleGattManager bleGattManager2 = (BleGattManager) this.target;
                DeviceState trackerData = bleGattManager2.deviceState.deviceState;
                // While the alarm is on and the link is connected with a live GATT device and a
                // found alarm characteristic, each tick writes nakFrame to it; any missing piece
                // skips the tick silently. With the alarm off, the manager's onAlarmTimer handles
                // the tick instead.
                if (trackerData.isAlarmOn) {
                    if (trackerData.connectionState == ConnectionState.CONNECTED) {
                        BluetoothGatt bluetoothGatt = bleGattManager2.gatt;
                        if ((bluetoothGatt != null ? bluetoothGatt.getDevice() : null) != null) {
                            BluetoothGattCharacteristic alarmCharacteristic = bleGattManager2.alarmCharacteristic;
                            if (alarmCharacteristic != null) {
                                bleGattManager2.writeCharacteristic(alarmCharacteristic, ControlFrames.nakFrame, false);
                            }
                        }
                    }
                } else {
                    bleGattManager2.onAlarmTimer();
                }
                return;

            default:
                Home home = (Home)this.target;
                // The scan is stopped only if the fragment still flags scanning and the view model
                // also reports SCANNING; otherwise the tick does nothing.
                if (home.scanning) {
                    TrackerViewModel trackerViewModel = home.trackerViewModel;
                    // trackerViewModel is a late-initialized property; reaching here before it is
                    // set throws UninitializedPropertyAccessException.
                    if (trackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerViewModel");
                        throw null;
                    }
                    if (trackerViewModel.connectionState.getValue() == ConnectionState.SCANNING) {
                        Home.stopScan(home);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
