// Stand-in for Play services' task listener runnables (R8-merged, not served): hands a finished
// task to a continuation (modes 24, 25, 29) or to a completion, failure or success listener
// (modes 26, 27, 28).
package t2;

import tasks.ContinuationListener;
import tasks.GattConnection;
import tasks.OnCanceledListener;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.SuccessContinuation;
import tasks.TaskCallbackDispatcher;
import tasks.TaskExecutors;

public class a_2 implements Runnable {
    private final Object owner;
    private final GattConnection task;
    private final int mode;

    public a_2(Object owner, GattConnection task, int mode, boolean unused) {
        this.owner = owner;
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 24 || mode == 25) {
            ContinuationListener listener = (ContinuationListener) owner;
            if (task.canceled) {
                listener.task.setCanceled();
                return;
            }
            Object next;
            try {
                next = listener.function.call(task);
            } catch (Exception exception) {
                listener.task.setException(exception);
                return;
            }
            if (mode == 24) {
                listener.task.setResult(next);
            } else {
                chain((GattConnection) next, listener);
            }
            return;
        }
        TaskCallbackDispatcher dispatcher = (TaskCallbackDispatcher) owner;
        if (mode == 29) {
            if (task.canceled) {
                dispatcher.onCanceled();
            } else if (task.exception != null) {
                dispatcher.onFailure(task.exception);
            } else {
                GattConnection next;
                try {
                    next = ((SuccessContinuation) dispatcher.lock).then(task.result);
                } catch (Exception exception) {
                    dispatcher.onFailure(exception);
                    return;
                }
                chain(next, dispatcher);
            }
            return;
        }
        synchronized (dispatcher.lock) {
            if (dispatcher.listener == null) {
                return;
            }
            if (mode == 26) {
                ((OnCompleteListener) dispatcher.listener).onComplete(task);
            } else if (mode == 27) {
                ((OnFailureListener) dispatcher.listener).onFailure(task.exception);
            } else {
                ((OnSuccessListener) dispatcher.listener).onSuccess(task.result);
            }
        }
    }

    /** Passes the outcome of the next task on to the sink. */
    private static void chain(GattConnection next, Object sink) {
        if (next == null) {
            ((OnFailureListener) sink).onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.listenerQueue.add(new TaskCallbackDispatcher(TaskExecutors.direct, (OnSuccessListener) sink));
        next.listenerQueue.add(new TaskCallbackDispatcher(TaskExecutors.direct, (OnFailureListener) sink));
        next.listenerQueue.add(new TaskCallbackDispatcher(TaskExecutors.direct, (OnCanceledListener) sink));
        synchronized (next.lock) {
            if (!next.complete) {
                return;
            }
        }
        next.listenerQueue.flush(next);
    }
}
