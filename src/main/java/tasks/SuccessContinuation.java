/*
 * Turns a successful result into a follow-on GattConnection task.
 */
package tasks;

public interface SuccessContinuation {
    GattConnection then(Object object);
}
