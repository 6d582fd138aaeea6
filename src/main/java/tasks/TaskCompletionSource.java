/*
 * Owns one GattConnection and completes it from the producer side.
 */
package tasks;

import u1.B_2;

public final class TaskCompletionSource {

    public final GattConnection task = new GattConnection();


    public final void setResult(Object result) {
        this.task.setResult(result);
    }

    public final void setException(Exception exception) {
        GattConnection gattConnection = this.task;
        B_2.i("Exception must not be null", exception);
        Object mLock = gattConnection.lock;

        // The first completion wins: once complete is set, later calls return without touching
        // result or exception. The flag and value change under lock, and listenerQueue.flush runs
        // after the lock is released, so queued listeners are not called while it is held.
        synchronized (mLock) {
            if (gattConnection.complete) {
                return;
            }
            gattConnection.complete = true;
            gattConnection.exception = exception;
        }

        gattConnection.listenerQueue.flush(gattConnection);
    }

    /**
     * Follows the same first-wins rule as setException, but stores a result, which may be null.
     */
    public final void trySetResult(Object result) {
        GattConnection gattConnection = this.task;
        Object mLock = gattConnection.lock;

        synchronized (mLock) {
            if (gattConnection.complete) {
                return;
            }
            gattConnection.complete = true;
            gattConnection.result = result;
        }

        gattConnection.listenerQueue.flush(gattConnection);
    }

}
