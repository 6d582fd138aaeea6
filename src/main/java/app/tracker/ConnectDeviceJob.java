/*
 * Coroutine body that asks the Home screen's BLE service to connect to one device address. If the
 * fragment has no service yet, the job ends with Unit, no connect is attempted, and nothing
 * records that the request was skipped.
 */
package app.tracker;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;
import kotlin.Unit;

/**
 * Each launch runs on its own copy: create builds a fresh job bound to the given continuation,
 * and invoke runs that copy's invokeSuspend.
 */
public final class ConnectDeviceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Home home;
    public final String address;

    public ConnectDeviceJob(Home home, String str, Continuation continuation) {
        super(2, continuation);
        this.home = home;
        this.address = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectDeviceJob(this.home, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectDeviceJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result. The body has no suspension point, so this check runs
        // only once.
        ResultKt.throwOnFailure(obj);
        BLEService bleService = home.bleService;
        if (bleService != null) {
            // Unlike ConnectOrAlarmJob, it does not check connections first, so connect is called
            // even for an address that already has a manager.
            bleService.connect(address);
        }
        return Unit.INSTANCE;
    }
}
