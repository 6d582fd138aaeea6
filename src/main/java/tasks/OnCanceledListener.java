/*
 * Callback for a cancelled outcome, taking no arguments.
 */
package tasks;

public interface OnCanceledListener {
    void onCanceled();
}
