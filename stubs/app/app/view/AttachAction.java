// Stand-in for the data binding runtime's ViewDataBinding (not served): holds the root view, maps
// the views of a bound layout into their slots and schedules the rebind on the next frame.
package app.view;

import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

public abstract class AttachAction {
    private final View root;
    public long dirtyFlags;
    private boolean pendingRebind;

    public final Runnable action = new Runnable() {
        @Override
        public void run() {
            synchronized (AttachAction.this) {
                pendingRebind = false;
            }
            if (!root.isAttachedToWindow()) {
                root.addOnAttachStateChangeListener(new AttachStateListener(0));
                return;
            }
            dirtyFlags = 0;
            executeBindings();
        }
    };

    protected AttachAction(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected void executeBindings() {
    }

    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        Choreographer.getInstance().postFrameCallback(new FrameActionCallback(this));
    }

    /**
     * Fills the slots by view id only, with the root always in slot 0; the data binding library's
     * mapBindings also reads binding tags and included layouts.
     */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (isRoot) {
            bindings[0] = view;
        } else {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0) {
                bindings[slot] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
