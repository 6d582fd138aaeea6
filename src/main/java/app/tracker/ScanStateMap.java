/*
 * Builds once a lookup table indexed by ConnectionState ordinal, used to choose the trailing row's
 * view.
 */
package app.tracker;

import state.ConnectionState;

// Maps ConnectionState ordinals to the cases checked by DeviceAdapter.
public abstract class ScanStateMap {
    public static final int[] stateOrdinalMap;

    static {
        // Sized to the enum, so ordinals 0 and 3 keep the default 0. For example, ordinal 5 reads
        // 4.
        int[] iArr = new int[ConnectionState.values().length];
        try {
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[4] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        stateOrdinalMap = iArr;
    }
}
