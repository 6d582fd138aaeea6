/*
 * Deferred factory called through Kotlin's Function0. It holds a mode plus two untyped objects and
 * casts them only when invoke runs, so a wrong pairing fails at that point rather than at
 * construction.
 */
package app.bluetooth;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavigatorState;
import entity.TrackerData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * mode chooses what invoke() builds. 0 gives a GATT callback for a manager and device record, 1 gives a
 * file path, and anything else walks the payload's entries.
 */
public final class LazyProvider extends Lambda implements Function0 {

    // mode selects which value invoke() produces
    public final int mode;
    public final Object payload;
    public final Object extra;

    /**
     * Navigation variant: it fixes mode 2, keeps the NavigatorState and the fragment, and drops
     * the back-stack entry.
     */
    public LazyProvider(Fragment fragment, NavBackStackEntry ignoredBackStackEntry, NavigatorState viewModel) {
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
    public final Object invoke() {
        switch (mode) {
            case 0:
                return new GattCallbackHandler((BleGattManager) this.payload, (TrackerData) this.extra);
            case 1:
                // The preferences file sits under the app's files directory as datastore/ plus the
                // extra's a field plus .preferences_pb; for example, an a of settings gives
                // datastore/settings.preferences_pb.
                return new File(((Context) this.payload).getApplicationContext().getFilesDir(), "datastore/" + Intrinsics.stringPlus(((a0.b_2) this.extra).a, ".preferences_pb"));
            default:
                // Marks every in-progress transition complete; the verbose log appears only when
                // the FragmentManager tag is loggable at VERBOSE.
                for (NavBackStackEntry next : ((NavigatorState) this.payload).getTransitionsInProgress().getValue()) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + next + " due to fragment " + (Fragment) this.extra + " viewmodel being cleared");
                    }
                    ((NavigatorState) this.payload).markTransitionComplete(next);
                }
                return Unit.INSTANCE;
        }
    }
}
