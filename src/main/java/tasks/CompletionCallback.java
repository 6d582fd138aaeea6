package tasks;

/**
 * What a task's listener queue calls with the finished task.
 */
public interface CompletionCallback {
    void onComplete(GattConnection task);
}
