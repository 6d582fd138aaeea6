/*
 * Wires dialog button clicks to a Manage fragment's view model and RecyclerView. For a delete, the
 * trackers LiveData value is read and the entry at the holder's current adapter position is
 * chosen. A DeleteTrackerAction is launched on the view model's scope, and the adapter is notified
 * for that same position. The adapter is notified only when both the fragment's RecyclerView and
 * its adapter are non-null.
 */
package app.manage;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.fragments.manage.Manage;

import entity.TrackerData;

import java.util.List;

import viewmodel.DeleteTrackerAction;
import viewmodel.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;


/**
 * The constructor's argument order picks the kind. Kind 0 launches the deletion of the tracker
 * at the holder's position, notifies the adapter of its removal and then dismisses the dialog.
 * Kind 1 dismisses the dialog and notifies the adapter that the row changed.
 */
public final class TrackerDialogClickListener implements View.OnClickListener {
    /**
     * Fixed by whichever constructor was used: 0 for (Manage, holder, dialog) and 1 for (Dialog,
     * Manage, holder).
     */
    public final int kind;
    public final Manage fragment;
    public final RecyclerView.ViewHolder viewHolder;
    public final Dialog dialog;

    public TrackerDialogClickListener(Manage manage, RecyclerView.ViewHolder viewHolder, Dialog dialog) {
        this.kind = 0;
        this.fragment = manage;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Manage manage = this.fragment;
                Intrinsics.checkNotNullParameter(manage, "this$0");
                RecyclerView.ViewHolder holder = this.viewHolder;
                Intrinsics.checkNotNullParameter(holder, "$viewHolder");
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                try {
                    TrackerViewModel viewModel = manage.getViewModel();
                    Object trackers = manage.getViewModel().trackers.getValue();
                    // If the trackers value is null, checkNotNull throws. The catch below then
                    // ends the click with the dialog still open and nothing notified.
                    Intrinsics.checkNotNull(trackers);
                    // The tracker is looked up with the holder's position at click time, not at bind time.
                    TrackerData trackerData = (TrackerData) ((List) trackers).get(holder.getAdapterPosition());
                    Intrinsics.checkNotNullParameter(trackerData, "trackerData");
                    BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteTrackerAction(viewModel, trackerData, null));
                    RecyclerView recyclerView = manage.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            // The position is read again for the removal notice. A null
                            // RecyclerView or adapter skips the notice, but the dialog is still
                            // dismissed.
                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                        }
                    }
                    dialog.dismiss();
                    return;
                } catch (Throwable th) {
                    // Any failure is dropped without logging and leaves the dialog showing.
                    return;
                }
            default:
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Manage manage2 = this.fragment;
                Intrinsics.checkNotNullParameter(manage2, "this$0");
                RecyclerView.ViewHolder holder2 = this.viewHolder;
                Intrinsics.checkNotNullParameter(holder2, "$viewHolder");
                // The dialog is dismissed first. notifyItemChanged then rebinds the row, and
                // TrackerAdapter's bind resets the name, spinner and color from the stored entry.
                dialog2.dismiss();
                RecyclerView recyclerView2 = manage2.recyclerView;
                if (recyclerView2 != null) {
                    RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
                    if (adapter2 != null) {
                        adapter2.notifyItemChanged(holder2.getAdapterPosition());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public TrackerDialogClickListener(Dialog dialog, Manage manage, RecyclerView.ViewHolder viewHolder) {
        this.kind = 1;
        this.dialog = dialog;
        this.fragment = manage;
        this.viewHolder = viewHolder;
    }
}
