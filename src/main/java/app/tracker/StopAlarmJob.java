/*
 * A coroutine body that tells the GATT manager the Home's bound service keeps for one address that
 * its alarm timer has fired. invoke builds a fresh copy bound to the given continuation and runs
 * that copy's invokeSuspend, so every copy shares the same home and address.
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

public final class StopAlarmJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Home home;
    public final String address;

    public StopAlarmJob(Home home, String str, Continuation continuation) {
        super(2, continuation);
        this.home = home;
        this.address = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopAlarmJob(this.home, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopAlarmJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Only calls onAlarmTimer on the manager for address. The connection stays in the service's
     * connections map. A missing service or an unknown address does nothing.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failed result; invoke passes Unit, so a direct call goes
        // straight on.
        ResultKt.throwOnFailure(obj);
        // The service is read when the job runs, not when it is built, so one bound after launch
        // is still used.
        BLEService bleService = home.bleService;
        if (bleService != null) {
            String address = this.address;
            Intrinsics.checkNotNullParameter(address, "address");
            BleGattManager bleGattManager = (BleGattManager) bleService.connections.get(address);
            if (bleGattManager != null) {
                bleGattManager.onAlarmTimer();
            }
        }
        return Unit.INSTANCE;
    }
}
