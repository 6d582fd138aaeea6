package com.google.android.gms.internal.measurement;

import app.tracker.DisconnectDeviceJob;
import app.tracker.HomeRef;
import app.tracker.data.TrackerRepository;

import java.util.LinkedList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The Home screen's connection manager: o is the Home's HomeRef, p the addresses it manages.
 */
public final class K1_2 {
    public final TrackerRepository repository;
    public final Object o;
    public final Object p = new LinkedList<String>();

    public K1_2(TrackerRepository repository, HomeRef bleCallbackProvider) {
        this.repository = repository;
        this.o = bleCallbackProvider;
    }

    /**
     * Records the address as managed, once.
     */
    public final void w(String address) {
        LinkedList<String> addresses = (LinkedList<String>) this.p;
        if (!addresses.contains(address)) {
            addresses.add(address);
        }
    }

    /**
     * Connects the tracker at the address through the Home's service.
     */
    public final void i(String address) {
        w(address);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new DisconnectDeviceJob(((HomeRef) this.o).home, address, null));
    }
}
