/*
 * Carries no payload: the device and characteristic kept by BleCommand are all the queue needs to
 * act on.
 */
package commands;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Turns on the notifications of a characteristic.
 */
public final class EnableNotificationCommand extends BleCommand {
    public EnableNotificationCommand(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        super(device, characteristic);
    }
}
