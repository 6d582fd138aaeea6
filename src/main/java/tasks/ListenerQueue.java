/*
 * The queue keeps callbacks in arrival order in a deque that is only made on the first add. A
 * flush drains it one callback at a time and takes the lock only to poll, so callbacks run
 * unlocked.
 */
package tasks;

import java.util.ArrayDeque;

/**
 * The callbacks waiting for a task; a flush hands the finished task to each of them once.
 */
public final class ListenerQueue {
    private final Object lock = new Object();
    private ArrayDeque<CompletionCallback> queue;
    private boolean flushing;

    public final void add(CompletionCallback callback) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            this.queue.add(callback);
        }
    }

    public final void flush(GattConnection task) {
        synchronized (this.lock) {
            // With no queue yet there is nothing to run; the flushing flag makes a nested or
            // concurrent flush return at once, leaving the running loop to drain.
            if (this.queue == null || this.flushing) {
                return;
            }
            this.flushing = true;
        }
        while (true) {
            CompletionCallback next;
            synchronized (this.lock) {
                next = this.queue.poll();
                if (next == null) {
                    this.flushing = false;
                    return;
                }
            }
            // A callback added while this loop runs is polled by the same loop.
            next.onComplete(task);
        }
    }
}
