/*
 * Handles the action key on a tracker's name field. On the done action it hides the soft keyboard
 * and clears focus, which ends the edit.
 */
package app.manage;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class NameEditorActionListener implements TextView.OnEditorActionListener {
    public final TrackerAdapter adapter;
    public final TrackerViewHolder viewHolder;

    public NameEditorActionListener(TrackerAdapter trackerAdapter, TrackerViewHolder trackerViewHolder) {
        this.adapter = trackerAdapter;
        this.viewHolder = trackerViewHolder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        InputMethodManager inputMethodManager;
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        TrackerViewHolder trackerViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(trackerViewHolder, "$viewHolder");
        // 6 is the "done" IME action
        if (actionId != 6) {
            // For any other action it returns false, so the TextView falls back to its default
            // handling.
            return false;
        }
        View view = trackerViewHolder.nameView;
        Intrinsics.checkNotNullParameter(view, "<this>");
        Object systemService = view.getContext().getSystemService("input_method");
        // instanceof is also false for null, so a missing service only skips hiding the keyboard.
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        } else {
            inputMethodManager = null;
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Clearing focus fires the field's focus listener. For rows bound with a list, that
        // listener is NameFocusChangeListener, which validates and saves the name.
        view.clearFocus();
        // Returning true marks the done action as consumed.
        return true;
    }
}
