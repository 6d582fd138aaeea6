/*
 * Callback handed the finished GattConnection, whatever its outcome.
 */
package tasks;

public interface OnCompleteListener {
    void onComplete(GattConnection task);
}
