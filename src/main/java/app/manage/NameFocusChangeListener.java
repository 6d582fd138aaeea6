/*
 * Validates and commits an inline rename of one tracker. When the name field gains focus, the
 * tracker's stored name is recorded in the shared currentName ref. When it loses focus, the field
 * text is trimmed. If the result is blank or matches another tracker's name, the stored name is
 * restored and a toast is shown. Otherwise the trimmed name is written into the list entry, and a
 * RenameTrackerAction is launched on the view model's scope when the text differs from the
 * recorded name. The TextView is reached through the Ref that TrackerAdapter filled at bind.
 */
package app.manage;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import entity.TrackerData;

import java.util.Iterator;
import java.util.List;

import viewmodel.RenameTrackerAction;
import viewmodel.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NameFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Shared with TrackerAdapter's bind. It holds the name recorded at the last focus gain, and is
     * "" until the field first gains focus.
     */
    public final Ref.ObjectRef currentName;
    public final TrackerAdapter adapter;
    public final Ref.ObjectRef textView;
    public final int position;
    public final List trackers;

    public NameFocusChangeListener(Ref.ObjectRef currentName, List trackers, int position, Ref.ObjectRef textView, TrackerAdapter trackerAdapter) {
        this.currentName = currentName;
        this.trackers = trackers;
        this.position = position;
        this.textView = textView;
        this.adapter = trackerAdapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean isBlank;
        Resources resources;
        Intrinsics.checkNotNullParameter(this.currentName, "$currentName");
        List list = this.trackers;
        Intrinsics.checkNotNullParameter(list, "$trackers");
        Ref.ObjectRef textViewRef = this.textView;
        Intrinsics.checkNotNullParameter(textViewRef, "$textView");
        TrackerAdapter trackerAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(trackerAdapter, "this$0");
        Ref.ObjectRef currentNameRef = this.currentName;
        int index = this.position;
        if (hasFocus) {
            // Recording the name here lets focus loss tell the tracker's own prior name apart from
            // a clash, and skip the rename when nothing changed.
            currentNameRef.element = ((TrackerData) list.get(index)).name;
        }
        if (!hasFocus) {
            String text = ((TextView) textViewRef.element).getText().toString();
            // Trim whitespace from both ends
            int end = text.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Strips characters at or below ' ' from both ends. For "  Keys\t" (end 6), start
            // advances to 2 at 'K', then end drops to 5 at 's', giving subSequence(2, 6) = "Keys".
            while (start <= end) {
                char charAt = text.charAt(!startFound ? start : end);
                if (charAt < ' ' || charAt == ' ') {
                    isBlank = true;
                } else {
                    isBlank = false;
                }
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isBlank) {
                    break;
                } else {
                    end--;
                }
            }
            // For "   ", start reaches 3 while end stays 2, so subSequence(3, 3) is "". For empty
            // text, end is -1, the loop never runs and the result is also "".
            boolean empty = Intrinsics.areEqual(text.subSequence(start, end + 1).toString(), "");
            String str = null;
            Context context = trackerAdapter.context;
            // A blank name restores the stored name, shows a toast and returns early, so nothing
            // is stored or launched.
            if (empty) {
                ((TextView) textViewRef.element).setText(((TrackerData) list.get(index)).name);
                // If context or its resources are null, the toast text stays null.
                if (context == null || (resources = context.getResources()) == null) {
                    resources = null;
                }
                if (resources != null) {
                    str = resources.getString(2131951849);
                }
                Toast.makeText(context, str, 0).show();
                return;
            }
            // Compares the trimmed text with every tracker's name, this one included. Names equal
            // to currentName are skipped, so keeping the original name is not a clash.
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    TrackerData trackerData = (TrackerData) it.next();
                    // On a clash the field is reset to the stored name. The scan continues,
                    // showing one toast per clashing entry.
                    if (Intrinsics.areEqual(trackerData.name, text.subSequence(start, end + 1).toString()) && !Intrinsics.areEqual(trackerData.name, currentNameRef.element)) {
                        ((TextView) textViewRef.element).setText(((TrackerData) list.get(index)).name);
                        String message = null;
                        if (context != null) {
                            Resources resources2 = context.getResources();
                            if (resources2 != null) {
                                message = resources2.getString(2131951713);
                            }
                        }
                        Toast.makeText(context, message, 0).show();
                    }
                } else {
                    // Once the scan ends, the field is re-read and re-trimmed rather than reusing
                    // start and end, because a clash may have reset it. A reset field equals
                    // currentName, so no rename follows.
                    TrackerData trackerData2 = (TrackerData) list.get(index);
                    String text2 = ((TextView) textViewRef.element).getText().toString();
                    int end2 = text2.length() - 1;
                    boolean startFound2 = false;
                    int start2 = 0;
                    while (start2 <= end2) {
                        char charAt2 = text2.charAt(!startFound2 ? start2 : end2);
                        boolean isBlank2 = charAt2 < ' ' || charAt2 == ' ';
                        if (!startFound2) {
                            if (!isBlank2) {
                                startFound2 = true;
                            } else {
                                start2++;
                            }
                        } else if (!isBlank2) {
                            break;
                        } else {
                            end2--;
                        }
                    }
                    String trimmed = text2.subSequence(start2, end2 + 1).toString();
                    trackerData2.getClass();
                    Intrinsics.checkNotNullParameter(trimmed, "<set-?>");
                    // The list entry is updated in memory whether or not a rename is launched
                    // below.
                    trackerData2.name = trimmed;
                    try {
                        // The recorded name is compared with the field's untrimmed text. For
                        // example, with "Keys" recorded and " Keys" in the field, a rename is
                        // launched with the stored name "Keys".
                        if (!Intrinsics.areEqual(currentNameRef.element, ((TextView) textViewRef.element).getText().toString())) {
                            TrackerViewModel trackerViewModel = trackerAdapter.viewModel;
                            String address = ((TrackerData) list.get(index)).address;
                            String name = ((TrackerData) list.get(index)).name;
                            trackerViewModel.getClass();
                            Intrinsics.checkNotNullParameter(address, "address");
                            Intrinsics.checkNotNullParameter(name, "name");
                            // launch returns at once. The rename runs in the view model's scope,
                            // keyed by the tracker's address.
                            BuildersKt.launch(trackerViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameTrackerAction(trackerViewModel, address, name, null));
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        // Only the comparison and the launch are inside this try. Any Throwable
                        // from them is logged and the handler returns.
                        Log.w("UpdateTrackerName", "Error: ", th);
                        return;
                    }
                }
            }
        }
    }
}
