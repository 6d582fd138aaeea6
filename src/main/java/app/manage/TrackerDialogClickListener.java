package app.manage;

import G3.y_2;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.fragments.manage.Manage;

import data.TrackerData;

import java.util.List;

import viewmodel.DeleteTrackerAction;
import viewmodel.TrackerViewModel;

import x3.g_2;

import y0.D_2;
import y0.e0_2;

/**
 * The constructor's argument order picks the kind. Kind 0 launches the deletion of the tracker
 * found at holder.b(), notifies the adapter through e and then dismisses the dialog. Kind 1
 * dismisses the dialog and notifies the adapter through d.
 */
public final class TrackerDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Manage fragment;
    public final e0_2 viewHolder;
    public final Dialog dialog;

    public TrackerDialogClickListener(Manage manage, e0_2 viewHolder, Dialog dialog) {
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
                g_2.f("this$0", manage);
                e0_2 holder = this.viewHolder;
                g_2.f("$viewHolder", holder);
                Dialog dialog = this.dialog;
                g_2.f("$dialog", dialog);
                try {
                    TrackerViewModel viewModel = manage.getViewModel();
                    Object trackers = manage.getViewModel().trackers.d();
                    g_2.c(trackers);
                    // The tracker is looked up with holder.b() at click time, not at bind time.
                    TrackerData trackerData = (TrackerData) ((List) trackers).get(holder.b());
                    g_2.f("trackerData", trackerData);
                    y_2.j(viewModel.scope, null, new DeleteTrackerAction(viewModel, trackerData, null), 3);
                    RecyclerView recyclerView = manage.recyclerView;
                    if (recyclerView != null) {
                        D_2 adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.a.e(holder.b());
                        }
                    }
                    // Dismissal comes after the deletion is launched, so the dialog stays open if
                    // any earlier step throws.
                    dialog.dismiss();
                    return;
                } catch (Throwable th) {
                    return;
                }
            default:
                Dialog dialog2 = this.dialog;
                g_2.f("$dialog", dialog2);
                Manage manage2 = this.fragment;
                g_2.f("this$0", manage2);
                e0_2 holder2 = this.viewHolder;
                g_2.f("$viewHolder", holder2);
                // Here the dialog closes first, so it closes even when no RecyclerView or adapter
                // is present.
                dialog2.dismiss();
                RecyclerView recyclerView2 = manage2.recyclerView;
                if (recyclerView2 != null) {
                    D_2 adapter2 = recyclerView2.getAdapter();
                    if (adapter2 != null) {
                        adapter2.a.d(holder2.b());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public TrackerDialogClickListener(Dialog dialog, Manage manage, e0_2 viewHolder) {
        this.kind = 1;
        this.dialog = dialog;
        this.fragment = manage;
        this.viewHolder = viewHolder;
    }
}
