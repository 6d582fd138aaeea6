/*
 * Wraps a ResumableImpl for a waiter on an OwnerLock, passing every call except tryResume straight
 * to the delegate. tryResume replaces the caller's handler with a SemaphoreResume bound to the
 * lock and this waiter. When the delegate returns a non-null token, it also writes this.value into
 * the lock's owner through OwnerLock.ownerUpdater. getContext reads the delegate's context field
 * directly.
 */
package semaphore;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.CoroutineContext;

import continuations.CancelHandler;
import continuations.CancellationWaiter;
import continuations.Resumable;
import continuations.ResumableImpl;

import internal.Segment;

import markers.Marker;

import kotlin.Unit;

public final class SemaphoreContinuation implements Resumable, CancellationWaiter {
    public final OwnerLock owner;
    public final ResumableImpl delegate;
    /**
     * This field is final and set to null, so every owner this class writes into the lock, and
     * every value SemaphoreResume unlocks with, is null.
     */
    public final Object value = null;

    public SemaphoreContinuation(OwnerLock lock, ResumableImpl impl) {
        this.owner = lock;
        this.delegate = impl;
    }

    @Override
    public final void onCancelInSegment(Segment segment, int index) {
        this.delegate.onCancelInSegment(segment, index);
    }

    @Override
    public final void onCancel(CancelHandler handler) {
        this.delegate.onCancel(handler);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void resumeWith(Object object) {
        this.delegate.resumeWith(object);
    }

    @Override
    public final Marker tryResume(Object object, Function1 handler) {
        // The value must be a Unit, or the cast throws ClassCastException. The handler argument is
        // not passed on; a mode-1 SemaphoreResume is sent in its place.
        Unit result = (Unit)object;
        OwnerLock lock = this.owner;
        SemaphoreResume resume = new SemaphoreResume(lock, this, 1);
        Marker token = this.delegate.tryResume(result, resume);
        // Only a non-null token updates the owner; when the token is null, the lock's owner is
        // left as it was.
        if (token != null) {
            OwnerLock.ownerUpdater.set(lock, this.value);
        }
        return token;
    }

    @Override
    public final void completeResume(Object object) {
        this.delegate.completeResume(object);
    }

    @Override
    public final boolean cancel(Throwable th) {
        return this.delegate.cancel(th);
    }
}
