package app.bluetooth;

import android.content.Context;
import android.util.Log;

import g0.w_2;
import model.DeviceState;

import java.io.File;

/**
 * mode chooses what c() builds. 0 gives a GATT callback for a manager and device record, 1 gives a
 * file path, and anything else walks the payload's entries.
 */
public final class LazyProvider extends x3.h_2 implements w3.a_2 {

    // mode selects which value c() produces
    public final int mode;
    public final Object payload;
    public final Object extra;

    public LazyProvider(w_2 fragment, o0.g_2 ignoredBackStackEntry, o0.i viewModel) {
        super(0);
        this.mode = 2;
        this.payload = viewModel;
        this.extra = fragment;
    }

    public LazyProvider(Object payload, int mode, Object extra) {
        super(0);
        this.mode = mode;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object c() {
        switch (mode) {
            case 0:
                return new GattCallbackHandler((BleGattManager) this.payload, (DeviceState) this.extra);
            case 1:
                // Resolves against the application context's files directory, under datastore/.
                return new File(((Context) this.payload).getApplicationContext().getFilesDir(), "datastore/" + x3.g_2.i(((a0.b_2) this.extra).a, ".preferences_pb"));
            default:
                for (o0.g_2 next : (Iterable<o0.g_2>) ((o0.i) this.payload).f.n.getValue()) {
                    // 2 is Log.VERBOSE, so the message is built only when verbose FragmentManager
                    // logging is on.
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + next + " due to fragment " + (w_2) this.extra + " viewmodel being cleared");
                    }
                    ((o0.i) this.payload).b(next);
                }
                return l3.j_2.a;
        }
    }
}
