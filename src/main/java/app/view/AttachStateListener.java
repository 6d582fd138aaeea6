package app.view;

import androidx.core.view.ViewCompat;

import android.view.View;


/**
 * kind 0 runs the AttachAction stored in the view's tag; any other kind requests the view's
 * insets instead.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;

    public AttachStateListener(int kind) {
        this.kind = kind;
    }

    private final void handleAttached(View view) {
    }

    private final void handleDetached(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                // Runs the action stored in the view's tag once the view is attached
                (view != null ? (AttachAction) view.getTag(2131296418) : null).action.run();
                // Removed after one call, so each listener reacts only to the first attach.
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                ViewCompat.requestApplyInsets(view);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int current = this.kind;
    }
}
