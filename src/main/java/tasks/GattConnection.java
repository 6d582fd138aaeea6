/*
 * The task keeps its outcome under one lock. Each of the three setters marks it complete at most
 * once and then flushes the listener queue after the lock is released, so callbacks run without
 * the task's lock held. A second setResult or setException throws, while setCanceled reports a
 * task that was already complete by returning false.
 */
package tasks;

/**
 * A task: completes once, with a result, an exception or as canceled, and then tells the
 * listeners queued on it.
 */
public final class GattConnection {
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // A task that is not yet complete, was canceled or failed counts as unsuccessful.
            return this.complete && !this.canceled && this.exception == null;
        }
    }

    public final void setResult(Object result) {
        synchronized (this.lock) {
            // Whichever setter runs first wins; this one then throws rather than overwrite the
            // earlier outcome.
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
        }
        // Flushed outside the synchronized block, so listeners that read the task do not wait on
        // or hold its lock.
        this.listenerQueue.flush(this);
    }

    public final void setException(Exception exception) {
        // Checked before locking, so a null exception leaves the task incomplete.
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (this.lock) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
    }

    /**
     * Returns false when the task had already completed.
     */
    public final boolean setCanceled() {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.canceled = true;
        }
        this.listenerQueue.flush(this);
        return true;
    }
}
