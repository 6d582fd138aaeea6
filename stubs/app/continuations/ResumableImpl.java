// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (internal): resumes its coroutine
// once, with a value (tryResume, then completeResume) or with a cancellation.
package continuations;

import internal.Segment;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import markers.Marker;

public class ResumableImpl implements Resumable, CancellationWaiter {
    private static final Marker RESUME_TOKEN = new Marker("RESUME_TOKEN", 2);

    public final CoroutineContext context;
    private final Continuation<Object> delegate;
    private boolean decided;
    private Object pending;
    private CancelHandler handler;
    public Segment segment;
    public int index;

    public ResumableImpl(Continuation<Object> delegate) {
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        synchronized (this) {
            if (decided) {
                return;
            }
            decided = true;
        }
        delegate.resumeWith(result);
    }

    @Override
    public synchronized Marker tryResume(Object value, Function1 onCancellation) {
        if (decided) {
            return null;
        }
        decided = true;
        pending = value;
        return RESUME_TOKEN;
    }

    /**
     * Ignores the token and passes the stored value straight to the delegate; kotlinx.coroutines
     * checks the token and dispatches the resume.
     */
    @Override
    public void completeResume(Object token) {
        delegate.resumeWith(pending);
    }

    @Override
    public boolean cancel(Throwable cause) {
        synchronized (this) {
            if (decided) {
                return false;
            }
            decided = true;
        }
        if (handler != null) {
            handler.invoke(cause);
        }
        if (segment != null) {
            segment.onSlotCancelled(index, context);
        }
        delegate.resumeWith(ResultKt.createFailure(cause));
        return true;
    }

    @Override
    public void onCancel(CancelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancelInSegment(Segment segment, int index) {
        this.segment = segment;
        this.index = index;
    }
}
