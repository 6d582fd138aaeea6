/*
 * Sends a spinner selection for one tracker to the view model as that tracker's new type, using
 * the list and position captured at bind.
 */
package app.manage;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;
import android.widget.AdapterView;

import entity.TrackerData;

import java.util.List;

import viewmodel.SetTrackerTypeAction;
import viewmodel.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class TypeSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int position;

    public final TrackerAdapter adapter;
    public final List trackers;

    public TypeSelectionListener(TrackerAdapter trackerAdapter, List list, int position) {
        this.adapter = trackerAdapter;
        this.trackers = list;
        this.position = position;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int selected, long id) {
        // Any Throwable, such as a stale position past the list's end, is dropped without a trace.
        try {
            TrackerViewModel trackerViewModel = this.adapter.viewModel;
            String str = ((TrackerData) this.trackers.get(this.position)).address;
            trackerViewModel.getClass();
            Intrinsics.checkNotNullParameter(str, "address");
            BuildersKt.launch(trackerViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetTrackerTypeAction(trackerViewModel, str, selected, null));
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
