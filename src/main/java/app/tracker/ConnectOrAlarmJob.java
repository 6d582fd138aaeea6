/*
 * Coroutine body that either opens a connection to an address or, when the BLE service already
 * holds a manager for it, restarts that manager's alarm timer. TrackerViewModel.triggerAlarm
 * launches it on the default dispatcher after it sends the alarm command. With no service present,
 * the job does nothing and returns Unit.
 */
package app.tracker;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.bluetooth.BleGattManager;
import app.bluetooth.DeviceTimerTask;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;

import java.util.HashMap;
import java.util.Timer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectOrAlarmJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Home home;
    public final String address;

    public ConnectOrAlarmJob(Home home, String str, Continuation continuation) {
        super(2, continuation);
        this.home = home;
        this.address = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectOrAlarmJob(this.home, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectOrAlarmJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BLEService bleService = this.home.bleService;
        if (bleService != null) {
            String address = this.address;
            Intrinsics.checkNotNullParameter(address, "address");
            HashMap hashMap = bleService.connections;
            // A null entry, whether the key is absent or mapped to null, sends the address to
            // connect and leaves every timer alone.
            if (hashMap.get(address) == null) {
                bleService.connect(address);
            } else {
                BleGattManager bleGattManager = (BleGattManager) hashMap.get(address);
                if (bleGattManager != null) {
                    // The old timer is cancelled before it is replaced. A cancelled
                    // java.util.Timer accepts no new tasks, and leaving it running would make both
                    // timers fire.
                    bleGattManager.alarmTimer.cancel();
                    Timer timer = new Timer("alarmTimer");
                    bleGattManager.alarmTimer = timer;
                    // The first run comes after 200 ms and then repeats every 9000 ms. For
                    // example, it runs at 0.2 s, 9.2 s and 18.2 s, and keeps going until this
                    // timer is cancelled.
                    timer.schedule(new DeviceTimerTask(1, bleGattManager), 200L, 9000L);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
