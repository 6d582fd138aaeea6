// Stand-in for Play services' canceled-listener runnable (R8-merged, not served): tells the
// dispatcher's listener that the task was canceled.
package F2;

import tasks.OnCanceledListener;
import tasks.TaskCallbackDispatcher;

public class n_2 implements Runnable {
    private final int kind;
    private final Object owner;

    public n_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        TaskCallbackDispatcher dispatcher = (TaskCallbackDispatcher) owner;
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                ((OnCanceledListener) dispatcher.listener).onCanceled();
            }
        }
    }
}
