/*
 * Coroutine body that looks up the open GATT manager for one address in the Home screen's BLE
 * service and calls disconnect on it. When the service is absent or has no entry for the address,
 * it finishes without doing anything. It returns Unit in every case, so the code that launches it
 * gets no result back.
 */
package app.tracker;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.bluetooth.BleGattManager;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Built like the other jobs here: create makes a fresh copy for each continuation.
 */
public final class CloseConnectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Home home;
    public final String address;

    /**
     * Arity 2 matches invoke's scope and continuation pair. The continuation is null when the job
     * is launched directly, as TrackerClickListener does.
     */
    public CloseConnectionJob(Home home, String str, Continuation continuation) {
        super(2, continuation);
        this.home = home;
        this.address = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseConnectionJob(this.home, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts fix the argument types, so a first argument that is not a CoroutineScope fails
        // here with ClassCastException before the body runs.
        return ((CloseConnectionJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure. The body has no suspension point,
        // so it runs straight through on the first resume.
        ResultKt.throwOnFailure(obj);
        BLEService bleService = home.bleService;
        if (bleService != null) {
            String address = this.address;
            Intrinsics.checkNotNullParameter(address, "address");
            // connections is keyed by device address. A missing key yields null, and the
            // disconnect is skipped.
            BleGattManager bleGattManager = (BleGattManager) bleService.connections.get(address);
            if (bleGattManager != null) {
                bleGattManager.disconnect();
            }
        }
        return Unit.INSTANCE;
    }
}
