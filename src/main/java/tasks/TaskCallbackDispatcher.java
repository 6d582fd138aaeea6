/*
 * Delivers one task outcome to one listener through a chosen executor. The constructor used fixes
 * mode: 0 for cancel, 1 for complete, 2 for failure, 3 for success and 4 for a continuation chain.
 * onComplete filters by outcome, then posts a job to executor; for example, a failure listener is
 * skipped when the task succeeded or was cancelled. In mode 4 the fields are reused: lock holds
 * the continuation and listener holds the follow-on task, which onSuccess, onFailure and
 * onCanceled complete directly.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskCallbackDispatcher implements CompletionCallback, OnSuccessListener,
        OnFailureListener, OnCanceledListener {

    public final Executor executor;
    public final Object lock;
    public final Object listener;

    // Selects which kind of listener this dispatcher serves.
    public final int mode;

    public TaskCallbackDispatcher(DirectExecutor executor, OnCanceledListener listener) {
        this.mode = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskCallbackDispatcher(Executor executor, OnCompleteListener listener) {
        this.mode = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskCallbackDispatcher(DirectExecutor executor, OnFailureListener listener) {
        this.mode = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskCallbackDispatcher(DirectExecutor executor, OnSuccessListener listener) {
        this.mode = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskCallbackDispatcher(Executor executor, SuccessContinuation continuation, GattConnection task) {
        this.mode = 4;
        this.executor = executor;
        // The continuation is stored in lock but never synchronized on, because only modes 0 to 3
        // take the lock.
        this.lock = continuation;
        this.listener = task;
    }

    private final void dispatchOnComplete(GattConnection task) {
        Object mLock = this.lock;

        synchronized (mLock) {
            OnCompleteListener listener = (OnCompleteListener) this.listener;
            // Only the null check runs under the lock; the job with code 26 is posted after the
            // lock is released.
            if (listener == null) {
                return;
            }
        }

        this.executor.execute(
                new t2.a_2(this, task, 26, false));
    }

    private final void dispatchOnFailure(GattConnection gattConnection) {
        // Only failures qualify: a successful or cancelled task gets no call.
        if (!gattConnection.isSuccessful()) {
            if (gattConnection.canceled) {
                return;
            } else {
                Object mLock = this.lock;

                synchronized (mLock) {
                    OnFailureListener listener = (OnFailureListener) this.listener;
                    if (listener == null) {
                        return;
                    }
                }

                this.executor.execute(
                        new t2.a_2(this, gattConnection, 27, false));
            }
        }
    }

    private final void dispatchOnSuccess(GattConnection task) {
        if (task.isSuccessful()) {
            Object mLock = this.lock;

            synchronized (mLock) {
                OnSuccessListener listener = (OnSuccessListener) this.listener;
                if (listener == null) {
                    return;
                }
            }

            this.executor.execute(
                    new t2.a_2(this, task, 28, false));
        }
    }

    @Override
    public final void onComplete(GattConnection task) {
        switch (this.mode) {
            case 0: {
                // Only a cancelled task is reported, through an F2.n_2 job built with 6 and this
                // dispatcher.
                if (task.canceled) {
                    Object mLock = this.lock;
                    synchronized (mLock) {
                        OnCanceledListener listener = (OnCanceledListener) this.listener;
                        if (listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(
                            new F2.n_2(
                                    6, this));
                }
                break;
            }
            case 1: {
                this.dispatchOnComplete(task);
                break;
            }
            case 2: {
                this.dispatchOnFailure(task);
                break;
            }
            case 3: {
                this.dispatchOnSuccess(task);
                break;
            }
            default: {
                // Mode 4 posts job code 29 whatever the outcome.
                this.executor.execute(
                        new t2.a_2(this, task, 29, false));
                break;
            }
        }
    }

    /**
     * Valid only in mode 4, where listener holds the follow-on GattConnection; in any other mode
     * this cast fails.
     */
    @Override
    public void onSuccess(Object object) {
        ((GattConnection) this.listener).setResult(object);
    }

    @Override
    public void onFailure(Exception exception) {
        ((GattConnection) this.listener).setException(exception);
    }

    @Override
    public void onCanceled() {
        ((GattConnection) this.listener).setCanceled();
    }
}
