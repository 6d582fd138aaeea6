/*
 * Bridges a finished task to a target task. onComplete passes this listener and the finished task
 * to the executor as a t2.a_2 job whose code, 24 or 25, depends on mode. The three outcome
 * callbacks copy a success, failure or cancellation straight onto task.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ContinuationListener implements CompletionCallback, OnSuccessListener, OnFailureListener, OnCanceledListener {

    /**
     * Mode 0 picks job code 24; every other value picks 25.
     */
    public final int mode;
    public final Executor executor;
    public final ThrowingFunction function;
    public final GattConnection task;

    public ContinuationListener(Executor executor, ThrowingFunction function, GattConnection task, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.function = function;
        this.task = task;
    }

    @Override
    public final void onComplete(GattConnection task) {
        switch (this.mode) {
            case 0: {
                this.executor.execute(
                        new t2.a_2(this, task, 24, false));
                break;
            }
            default: {
                this.executor.execute(
                        new t2.a_2(this, task, 25, false));
                break;
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        this.task.setException(exception);
    }

    @Override
    public void onCanceled() {
        this.task.setCanceled();
    }

    @Override
    public void onSuccess(Object object) {
        this.task.setResult(object);
    }
}
