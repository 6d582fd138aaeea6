// Stand-in for kotlinx.coroutines' MutexImpl owner bookkeeping (internal): who holds the lock, and
// the release that checks the holder.
package semaphore;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class OwnerLock {
    public static final AtomicReferenceFieldUpdater<OwnerLock, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(OwnerLock.class, Object.class, "owner");

    public volatile Object owner = SemaphoreOwners.NO_OWNER;

    public void unlock(Object expected) {
        Object current = owner;
        if (current != SemaphoreOwners.NO_OWNER && current != expected) {
            throw new IllegalStateException("This mutex is locked by " + current + ", but " + expected + " is expected");
        }
        ownerUpdater.set(this, SemaphoreOwners.NO_OWNER);
    }
}
