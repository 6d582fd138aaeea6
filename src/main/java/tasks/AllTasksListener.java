/*
 * Waits for a fixed number of tasks, totalTasks, and completes the combined GattConnection once
 * that many outcomes have arrived. Each callback bumps its counter and calls checkComplete while
 * holding lock, so the counts and the final decision stay consistent across threads. Any failure
 * wins over cancellation, and cancellation wins over success. For example, with 3 tasks, two
 * successes and one failure give an ExecutionException reading "1 out of 3 underlying tasks
 * failed".
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int totalTasks;
    public final GattConnection task;
    public int successCount;
    public int failureCount;
    public int cancelCount;
    /**
     * Keeps only the most recent failure; each new failure overwrites the previous one.
     */
    public Exception exception;
    public boolean cancelled;
    public final Object lock = new Object();

    public AllTasksListener(int totalTasks, GattConnection task) {
        this.totalTasks = totalTasks;
        this.task = task;
    }

    // Completes the combined task once every underlying task has reported.
    public final void checkComplete() {
        if (this.successCount + this.failureCount + this.cancelCount == this.totalTasks) {
            Exception exception = this.exception;
            GattConnection task = this.task;
            if (exception != null) {
                task.setException(new ExecutionException(
                        this.failureCount + " out of " + this.totalTasks + " underlying tasks failed",
                        this.exception));
            } else if (this.cancelled) {
                task.setCanceled();
            } else {
                task.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        Object lock = this.lock;
        synchronized (lock) {
            ++this.cancelCount;
            this.cancelled = true;
            this.checkComplete();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        Object lock = this.lock;
        synchronized (lock) {
            ++this.failureCount;
            this.exception = exception;
            this.checkComplete();
        }
    }

    @Override
    public final void onSuccess(Object result) {

        Object lock = this.lock;
        synchronized (lock) {
            ++this.successCount;
            this.checkComplete();
        }
    }
}
