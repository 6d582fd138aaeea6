// Stand-in for a tracker (a device is not rebuilt): it lives in Robolectric's Bluetooth shadows,
// advertises service 0000F000 under its address to the scans that its radio reaches, accepts the
// GATT link, offers the characteristics the app looks for and answers the app's frames from its
// own state.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class StandInTracker {
    private static final byte[] ADVERTISEMENT = {0x02, 0x01, 0x06, 0x03, 0x03, 0x00, (byte) 0xF0};
    private static final int[] MODE_BYTES = {0x07, 0x06, 0x05};
    // Both count in real time, as the app's store round trips on background threads do; the main
    // looper's clock runs ahead of real time while a view animates (each frame moves it 15 ms).
    private static final long LINK_SET_UP_MILLIS = 500;
    private static final long ADVERTISEMENT_REACH_MILLIS = 500;

    public final String address;
    public volatile int batteryLevel;
    public volatile int alarmMode;
    public volatile boolean ringing;
    public volatile boolean enabled;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;

    public StandInTracker(String address, int batteryLevel, int alarmMode) {
        this.address = address;
        this.batteryLevel = batteryLevel;
        this.alarmMode = alarmMode;
    }

    /** Advertises to the scans that start from now on and accepts the app's links. */
    public void placeInRange(BluetoothAdapter adapter) {
        device = adapter.getRemoteDevice(address);
        Radio radio = Shadow.extract(adapter.getBluetoothLeScanner());
        radio.inRange.add(new ScanResult(device, ScanRecord.parseFromBytes(ADVERTISEMENT), -50, 0L));
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Drops the link as a tracker out of range would (GATT error 8, link timeout). */
    public void loseLink() {
        shadowOf(device).simulateGattConnectionChange(8, BluetoothGatt.STATE_DISCONNECTED);
    }

    public int count(byte[] frame) {
        synchronized (received) {
            int count = 0;
            for (byte[] each : received) {
                if (java.util.Arrays.equals(each, frame)) {
                    count++;
                }
            }
            return count;
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(uuid("F000"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("0002"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifyCharacteristic = new BluetoothGattCharacteristic(uuid("0003"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("F803"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        shadow.setGattCallback(new Link());
        // The link comes up once connectGatt has handed the gatt to the app, after the time a
        // radio link takes to set up.
        afterRealTime(LINK_SET_UP_MILLIS, () -> shadowOf(device).simulateGattConnectionChange(0, BluetoothGatt.STATE_CONNECTED));
    }

    private void onFrame(byte[] frame) {
        received.add(frame);
        if (frame.length == 1 && frame[0] == 0x01) {
            enabled = true;
        } else if (frame.length >= 5 && (frame[0] & 0xFF) == 0x55 && (frame[1] & 0xFF) == 0xAA) {
            int command = frame[3] & 0xFF;
            int sub = frame[4] & 0xFF;
            if (command == 0x40 && sub == 0x02) {
                sendStatus();
            } else if (command == 0x60 && sub == 0x03 && frame.length > 5) {
                for (int mode = 0; mode < MODE_BYTES.length; mode++) {
                    if ((frame[5] & 0xFF) == MODE_BYTES[mode]) {
                        alarmMode = mode;
                    }
                }
            } else if (command == 0x10 && sub == 0x02 && frame.length > 5) {
                ringing = frame[5] != 0;
            }
        }
    }

    /** The status frame: battery, no pending events and the alarm mode. */
    private void sendStatus() {
        byte[] status = withChecksum(0x55, 0xAA, 0x06, 0x40, 0x02, 0x00, batteryLevel, 0, 0, MODE_BYTES[alarmMode], 0x00);
        BluetoothGatt link = gatt;
        main.post(() -> app.onCharacteristicChanged(link, notifyCharacteristic, status));
    }

    private static byte[] withChecksum(int... values) {
        byte[] frame = new byte[values.length + 1];
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
            sum += values[i];
        }
        frame[values.length] = (byte) ~sum;
        return frame;
    }

    /** Runs the action on the main looper once the given real time has passed. */
    private static void afterRealTime(long millis, Runnable action) {
        Handler main = new Handler(Looper.getMainLooper());
        long due = System.currentTimeMillis() + millis;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() < due) {
                    main.postDelayed(this, 10);
                } else {
                    action.run();
                }
            }
        });
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** Sits between the shadow gatt and the app's callback, reading what the app writes. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onFrame(shadowOf(g).getLatestWrittenBytes());
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }
    }

    /**
     * Robolectric's scanner with the radio between the stand-ins and a scan (registered in
     * robolectric.properties): an advertisement reaches a started scan after the time a radio
     * scan takes, and never reaches a scan that was stopped before it came.
     */
    @Implements(BluetoothLeScanner.class)
    public static final class Radio extends ShadowBluetoothLeScanner {
        private final List<ScanResult> inRange = new ArrayList<>();

        @Implementation
        @Override
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            List<ScanParams> scans = getActiveScans();
            ScanParams scan = scans.get(scans.size() - 1);
            for (ScanResult advertisement : inRange) {
                if (filters == null || filters.stream().anyMatch(filter -> filter.matches(advertisement))) {
                    afterRealTime(ADVERTISEMENT_REACH_MILLIS, () -> {
                        if (getActiveScans().stream().anyMatch(running -> running == scan)) {
                            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
                        }
                    });
                }
            }
        }
    }
}
