package compatv33;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The API 33 characteristic write, which takes the value and write type with the call.
 */
public final class BluetoothGattCompatV33 {
    private BluetoothGattCompatV33() {
    }

    public static int writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        return gatt.writeCharacteristic(characteristic, value, writeType);
    }
}
