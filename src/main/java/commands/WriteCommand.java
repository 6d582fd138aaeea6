package commands;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Writes a payload to a characteristic, with or without a response.
 */
public final class WriteCommand extends BleCommand {
    public final byte[] payload;
    public final boolean withResponse;

    public WriteCommand(BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] payload, boolean withResponse) {
        super(device, characteristic);
        this.payload = payload;
        this.withResponse = withResponse;
    }
}
