/*
 * Builds a one-argument callback that unlocks an OwnerLock using a SemaphoreContinuation's value.
 * It takes a Throwable and always returns Unit.INSTANCE.
 */
package semaphore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SemaphoreResume extends Lambda implements Function1 {
    /**
     * SemaphoreContinuation.tryResume always passes 1 here, so that path takes the default branch.
     */
    public final int mode;
    public final OwnerLock owner;
    public final SemaphoreContinuation waiter;

    public SemaphoreResume(OwnerLock lock, SemaphoreContinuation continuation, int n) {
        super(1);
        this.mode = n;
        this.owner = lock;
        this.waiter = continuation;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast means a non-Throwable argument throws ClassCastException before any unlock
        // happens.
        Throwable th = (Throwable)object;
        int n = this.mode;
        object = this.owner;
        SemaphoreContinuation continuation = this.waiter;
        // Mode 0 only unlocks; any other mode records the owner first.
        switch (n) {
        default: {
            // The owner is written before unlock, so unlock receives the same value the lock has
            // just stored.
            OwnerLock.ownerUpdater.set((OwnerLock)object, continuation.value);
            ((OwnerLock)object).unlock(continuation.value);
            break;
        }
        case 0: {
            ((OwnerLock)object).unlock(continuation.value);
            break;
        }
        }
        return Unit.INSTANCE;
    }
}
