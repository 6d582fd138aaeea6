/*
 * Each doFrame call runs the Runnable held by the AttachAction given at construction and ignores
 * the frame time. A Choreographer callback fires once per posting.
 */
package app.view;

import android.view.Choreographer;

public final class FrameActionCallback implements Choreographer.FrameCallback {
    public final AttachAction attachAction;

    public FrameActionCallback(AttachAction attachAction) {
        this.attachAction = attachAction;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.attachAction.action.run();
    }
}
