// Stand-in for kotlinx.coroutines' CancellableContinuation internals (not public API): resume
// once, by a token, or cancel.
package continuations;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import markers.Marker;

public interface Resumable {
    CoroutineContext getContext();

    void resumeWith(Object result);

    Marker tryResume(Object value, Function1 onCancellation);

    void completeResume(Object token);

    boolean cancel(Throwable cause);

    void onCancel(CancelHandler handler);
}
