/*
 * Receives Android GATT callbacks for one device and feeds them into its BleGattManager.
 * Connection changes update the manager's state and either start service discovery or schedule
 * reconnects. Discovery locates the device's characteristics and queues the setup commands. Write
 * and descriptor completions call processCommandQueue while the queue is non-empty, so queued
 * commands advance one callback at a time. Bytes that are received or read, from both the older
 * and the newer callback signatures, go to onDataReceived.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import commands.EnableNotificationCommand;
import commands.WriteCommand;
import state.ConnectionState;
import frames.BleUuids;
import frames.ControlFrames;
import frames.FrameTemplates;
import entity.TrackerData;

import java.util.LinkedList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GattCallbackHandler extends BluetoothGattCallback {

    public final BleGattManager connection;
    /**
     * Supplies the name, address and current connection state used for logging and state updates.
     */
    public final TrackerData deviceRecord;

    public GattCallbackHandler(BleGattManager connection, TrackerData deviceRecord) {
        super();
        this.connection = connection;
        this.deviceRecord = deviceRecord;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.i("onCharacteristicChanged", "Depreciated onCharacteristicChanged}");
        // Older signature: the bytes are taken from the characteristic itself, and a null gatt or
        // characteristic drops the event.
        if (gatt != null) {
            if (characteristic != null) {
                BluetoothDevice device = gatt.getDevice();
                Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
                byte[] value = characteristic.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                connection.onDataReceived(device, value);
            }
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("depreciated read characteristic: ");
        String str = null;
        sb.append(characteristic != null ? characteristic.getUuid() : null);
        sb.append(", value: ");
        if (characteristic != null) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                str = value.toString();
            }
        }
        sb.append(str);
        Log.i("onCharacteristicRead", sb.toString());
        // Data is forwarded only when both gatt and characteristic are present, whatever the
        // status.
        if (gatt != null && characteristic != null) {
            BluetoothDevice device = gatt.getDevice();
            Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
            byte[] value = characteristic.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            connection.onDataReceived(device, value);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (gatt == null) {
            return;
        }
        // Status 0 is success; 2 gets its own message, and any other code is logged with its
        // number. In all cases the queue advances afterwards, so one failed write does not stall
        // later commands.
        if (status != 0) {
            Log.e("BluetoothGattCallback",
                    status != 2
                    ? new StringBuilder("Characteristic write failed for ")
                            .append(characteristic != null ? characteristic.getUuid() : null)
                            .append(", error: ").append(status).toString()
                    : new StringBuilder("Write not permitted for ")
                            .append(characteristic != null ? characteristic.getUuid() : null)
                            .append('!').toString());
        }
        else {
            StringBuilder sb2 = new StringBuilder("Write characteristic ");
            sb2.append(characteristic != null ? characteristic.getUuid() : null);
            Log.i("BluetoothGattCallback", sb2.append('}').toString());
        }
        BleGattManager bleGattManager = this.connection;
        if (!bleGattManager.commandQueue.isEmpty()) {
            bleGattManager.processCommandQueue();
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (gatt == null) {
            return;
        }
        TrackerData dr = this.deviceRecord;
        BleGattManager c = this.connection;
        // On a nonzero status the manager gets alarmSet false and the handle is closed; the next
        // step depends on the last known state. Example: CONNECTED becomes CONNECTING and a
        // reconnect timer starts; CONNECTING restarts the timer without a state change;
        // DISCONNECTED only falls through to clear c.gatt.
        if (status != 0) {
            c.connectionCallback.updateValue(dr.address, 0);
            c.alarmSet = false;
            Log.e("BluetoothGattCallback", "Error " + status + " encountered for " + dr.name + ' ' + gatt.getDevice().getAddress() + "! Attempting reconnection...");
            ConnectionState state = dr.deviceState.connectionState;
            if (state == ConnectionState.CONNECTED) {
                c.connectionCallback.updateConnectionState(dr.address, ConnectionState.CONNECTING);
                gatt.close();
                c.restartConnectionTimer();
                return;
            }
            gatt.close();
            if (state != ConnectionState.DISCONNECTED) {
                c.restartConnectionTimer();
                return;
            }
        }
        else {
            // Any successful state change cancels pending reconnect tasks first.
            c.connectionTimer.cancel();
            c.connectionTimer.purge();
            // newState follows the BluetoothProfile values: 0 is disconnected and 2 is connected;
            // the connecting and disconnecting states are ignored.
            switch (newState) {
                case 0:
                    c.alarmSet = false;
                    Log.d("BluetoothGattCallback", "Successfully disconnected device from " + dr.name);
                    gatt.close();
                    break;
                case 2:
                    c.alarmSet = true;
                    Log.d("BluetoothGattCallback", "Successfully connected device to " + dr.name);
                    // Discovery results arrive in onServicesDiscovered, which finishes setup.
                    gatt.discoverServices();
                    return;
                default:
                    return;
            }
        }
        // Reached after a clean disconnect, or after an error while already DISCONNECTED; the
        // handle has been closed and must not be reused.
        c.gatt = null;
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor completions advance the queue the same way writes do, and the status is not
        // checked here.
        Log.i("onDescriptorWrite","Success, signaling end of operation");
        BleGattManager bleGattManager = this.connection;
        if (!bleGattManager.commandQueue.isEmpty()) {
            bleGattManager.processCommandQueue();
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BleGattManager c = this.connection;
        if (gatt != null) {
            BluetoothDevice bd = gatt.getDevice();
            if (bd != null && bd.getAddress() != null) {
                c.getClass();
                // An empty service list skips setup and the queue entirely; only the direct write
                // at the end may still run.
                if (gatt.getServices().isEmpty()) {
                    Log.i("printGattTable", "No service and characteristic available, call discoverServices() first?");
                }
                else {
                    List<BluetoothGattService> services = gatt.getServices();
                    Intrinsics.checkNotNullExpressionValue(services, "getServices(...)");
                    // Each characteristic of every service is matched against three UUIDs, and a
                    // later match for the same UUID replaces an earlier one. The pairing is
                    // crosswise by name (writeUuid fills alarmCharacteristic, notifyUuid fills
                    // commandCharacteristic, vendorServiceUuid fills notifyCharacteristic), and
                    // the rest of this class reads these fields, so change both sides together.
                    for (BluetoothGattService service : services) {
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        Intrinsics.checkNotNullExpressionValue(characteristics, "getCharacteristics(...)");
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            if (Intrinsics.areEqual(characteristic.getUuid(), BleUuids.writeUuid)) {
                                c.alarmCharacteristic = characteristic;
                            } else if (Intrinsics.areEqual(characteristic.getUuid(), BleUuids.notifyUuid)) {
                                c.commandCharacteristic = characteristic;
                            } else if (Intrinsics.areEqual(characteristic.getUuid(), BleUuids.vendorServiceUuid)) {
                                c.notifyCharacteristic = characteristic;
                            }
                        }
                    }
                    // Setup needs the GATT handle and all three characteristics; if any is
                    // missing, the device is disconnected and a reconnect is scheduled.
                    if (c.gatt != null && c.commandCharacteristic != null && c.notifyCharacteristic != null && c.alarmCharacteristic != null) {
                        // initial command sequence sent after service discovery
                        byte[] flag = ControlFrames.flagFrame;
                        LinkedList commandQueue = c.commandQueue;
                        // Leftover commands from an earlier connection are dropped so the setup
                        // sequence starts fresh.
                        commandQueue.clear();
                        Intrinsics.checkNotNull(c.gatt);
                        BluetoothDevice device2 = c.gatt.getDevice();
                        Intrinsics.checkNotNullExpressionValue(device2, "getDevice(...)");
                        Intrinsics.checkNotNull(c.notifyCharacteristic);
                        // Commands are added in this order: flagFrame to notifyCharacteristic
                        // (last argument true), notifications on commandCharacteristic, flagFrame
                        // to alarmCharacteristic, then shortFrame to alarmCharacteristic.
                        commandQueue.add(new WriteCommand(device2, c.notifyCharacteristic, flag, true));
                        Intrinsics.checkNotNull(c.gatt);
                        BluetoothDevice device = c.gatt.getDevice();
                        Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
                        Intrinsics.checkNotNull(c.commandCharacteristic);
                        commandQueue.add(new EnableNotificationCommand(device, c.commandCharacteristic));
                        Intrinsics.checkNotNull(c.gatt);
                        BluetoothDevice device3 = c.gatt.getDevice();
                        Intrinsics.checkNotNullExpressionValue(device3, "getDevice(...)");
                        Intrinsics.checkNotNull(c.alarmCharacteristic);
                        commandQueue.add(new WriteCommand(device3, c.alarmCharacteristic, flag, false));
                        Intrinsics.checkNotNull(c.gatt);
                        BluetoothDevice commandD = c.gatt.getDevice();
                        Intrinsics.checkNotNullExpressionValue(commandD, "getDevice(...)");
                        Intrinsics.checkNotNull(c.alarmCharacteristic);
                        commandQueue.add(new WriteCommand(commandD, c.alarmCharacteristic, FrameTemplates.shortFrame, false));
                    }
                    else {
                        Log.e("Init Failed",  "Device did not initialize correctly, gatt reference or characteristics were null");
                        BluetoothGatt gatt2 = c.gatt;
                        if (gatt2 != null) {
                            gatt2.disconnect();
                        }
                        c.restartConnectionTimer();
                    }
                    // Runs on both branches; on failure it works on whatever the queue still
                    // holds, since only the success branch clears it.
                    c.processCommandQueue();
                }
            }
        }
        // Runs after any discovery callback whenever a handle and an alarm characteristic are
        // known, even when gatt is null or no services were found. On the setup path this writes
        // shortFrame directly, in addition to the queued copy.
        if (c.gatt != null) {
            if (c.alarmCharacteristic != null) {
                c.writeCharacteristic(c.alarmCharacteristic, FrameTemplates.shortFrame, false);
            }
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Newer signature: it delivers the bytes directly instead of through the characteristic.
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        Intrinsics.checkNotNullParameter(value, "byte");
        Log.i("onCharacteristicChanged", "Characteristic  changed | value: }");
        StringBuilder sb = new StringBuilder();
        sb.append("Characteristic ");
        sb.append(characteristic.getUuid());
        sb.append(" changed | value: ");
        // hex dump of the received bytes, space separated
        StringBuilder hex = new StringBuilder();
        hex.append("0x");
        int count = 0;
        for (byte b : value) {
            if (++count > 1) {
                hex.append(" ");
            }
            hex.append(String.format("%02X", b));
        }
        String hexString = hex.toString();
        Intrinsics.checkNotNullExpressionValue(hexString, "toString(...)");
        Log.i("BluetoothGattCallback", sb.append(hexString).toString());
        BluetoothDevice device = gatt.getDevice();
        Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
        connection.onDataReceived(device, value);
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        // Newer read signature: it logs the value array and forwards it like a notification,
        // ignoring the status.
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        Intrinsics.checkNotNullParameter(value, "value");
        Log.i("onCharacteristicRead", "read characteristic: " + characteristic.getUuid() + ", value: " + value);
        BluetoothDevice device = gatt.getDevice();
        Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
        connection.onDataReceived(device, value);
    }
}
