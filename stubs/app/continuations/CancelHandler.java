// Stand-in for kotlinx.coroutines' internal cancellation handler type (not public API).
package continuations;

public interface CancelHandler {
    void invoke(Throwable cause);
}
