/*
 * Receives bind and unbind callbacks for three kinds of owner and hands the bound service to
 * whichever owner the kind number selects. For kinds 0 and 1 the binder is cast to
 * BleServiceBinder, and its service is stored on the owner and cleared again on disconnect. Any
 * other kind treats the owner as a LifecycleClient. It wraps the binder in a Messenger and flushes
 * the messages the client queued while unbound by launching a QueuedMessagesSender coroutine, then
 * nulls the messenger on disconnect.
 */
package app.components;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import app.bluetooth.BleServiceBinder;

import co.dralefen.meepmeepandroid.MainActivity;
import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import sessions.LifecycleClient;

import tasks.QueuedMessagesSender;

public final class BoundServiceConnection implements ServiceConnection {
    /** 0: main activity, 1: home screen, otherwise the session lifecycle client. */
    public final int kind;
    public final Object owner;

    /**
     * kind and owner must agree, because both callbacks cast owner according to kind, so a
     * mismatch throws ClassCastException on the first callback.
     */
    public BoundServiceConnection(int kind, Object owner2) {
        this.kind = kind;
        this.owner = owner2;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        switch (this.kind) {
            case 0:
                {
                    BleServiceBinder binder = (BleServiceBinder) service;
                    MainActivity activity = (MainActivity) this.owner;
                    BLEService bLEService = binder.service;
                    activity.bleService = bLEService;
                    // binder.service may be null. It is stored either way, but observeTrackers
                    // runs only on a real service.
                    if (bLEService != null) {
                        bLEService.observeTrackers();
                    }
                    return;
                }
            case 1:
                {
                    BleServiceBinder binder = (BleServiceBinder) service;
                    ((Home) this.owner).bleService = binder.service;
                    return;
                }
            default:
                {
                    LifecycleClient client = (LifecycleClient) this.owner;
                    Log.d("SessionLifecycleClient",
                            "Connected to SessionLifecycleService. Queue size " + ((LinkedBlockingDeque) client.pendingMessages).size());
                    // The messenger is assigned before the queue is drained, so the client already
                    // holds it when the queued messages are handed off.
                    client.serviceMessenger = new Messenger(service);
                    ArrayList list = new ArrayList<>();
                    ((LinkedBlockingDeque) client.pendingMessages).drainTo(list);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope((CoroutineContext) client.coroutineContext), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueuedMessagesSender(client, list, null));
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.owner).bleService = null;
                return;
            case 1:
                ((Home) this.owner).bleService = null;
                return;
            default:
                {
                    Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService");
                    LifecycleClient client = (LifecycleClient) this.owner;
                    client.serviceMessenger = null;
                    return;
                }
        }
    }
}
