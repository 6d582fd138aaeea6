package commands;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One queued GATT operation of a BleGattManager on a characteristic of a device.
 */
public abstract class BleCommand {
    public final BluetoothDevice device;
    public final BluetoothGattCharacteristic characteristic;

    protected BleCommand(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        this.device = device;
        this.characteristic = characteristic;
    }
}
