/*
 * Holds fixed UUID constants in the Bluetooth base-UUID form, used to find services,
 * characteristics and descriptors on a device. The class is abstract and has only static fields,
 * so all values are fixed when the class is initialized and shared by every reader.
 */
package frames;

import java.util.UUID;

public abstract class BleUuids {
    /**
     * This is the same value as clientConfigUuid, and UUID.equals compares the parsed bits, so the
     * two constants are interchangeable in lookups.
     */
    private static final UUID configDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Every constant here shares the trailing "-0000-1000-8000-00805f9b34fb" groups and differs
     * only in the first eight hex digits. fromString ignores hex case, so "0000F803" and
     * "0000f803" parse to equal UUIDs.
     */
    public static final UUID vendorServiceUuid = UUID.fromString("0000F803-0000-1000-8000-00805f9b34fb");

    /**
     * The service that trackers advertise, which the scan filters on.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000F000-0000-1000-8000-00805f9b34fb");

    public static final UUID writeUuid = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");
    /**
     * This holds the same value as otaWriteCharUuid, so a lookup by either one matches the same
     * characteristic UUID.
     */
    private static final UUID firstCharUuid = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyUuid = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final UUID immediateAlert = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID alertLevel = UUID.fromString("00002A06-0000-1000-8000-00805f9b34fb");

    private static final UUID baseSrv = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID gattSrv = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");

    private static final UUID genericServiceUuid = UUID.fromString("0000f003-0000-1000-8000-00805f9b34fb");
    private static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    private static final UUID otaServiceUuid = UUID.fromString("000008f0-0000-1000-8000-00805f9b34fb");
    private static final UUID otaWriteCharUuid = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
}
