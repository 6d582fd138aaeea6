package app.tracker;

import java.util.LinkedList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.tracker.data.TrackerRepository;

/**
 * The Home screen's connection manager: homeRef is the Home's HomeRef, addresses the addresses it
 * manages.
 */
public final class ConnectionManager {
    public final TrackerRepository repository;
    public final HomeRef homeRef;
    public final LinkedList<String> addresses = new LinkedList<>();

    public ConnectionManager(TrackerRepository repository, HomeRef homeRef) {
        this.repository = repository;
        this.homeRef = homeRef;
    }

    /**
     * Records the address as managed, once.
     */
    public final void manage(String address) {
        if (!addresses.contains(address)) {
            addresses.add(address);
        }
    }

    /**
     * Connects the tracker at the address through the Home's service.
     */
    public final void connect(String address) {
        manage(address);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ConnectDeviceJob(this.homeRef.home, address, null));
    }
}
