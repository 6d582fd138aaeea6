/*
 * Computes a value from a finished task and may throw any Exception.
 */
package tasks;

public interface ThrowingFunction {
    Object call(GattConnection task) throws Exception;
}
