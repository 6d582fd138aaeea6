/*
 * Shows tracker entries in a RecyclerView backed by a TrackerViewModel. The view model comes from
 * a ViewModelLazy whose store and extras both come from one lazily found owner, and whose factory
 * is a LineupBluetoothProvider. onCreateView attaches drag handling, fills a LineupAdapter with a
 * copy of the current trackers value and observes trackers for later changes. It also posts a
 * DelayedAction to run 200 ms later.
 */
package co.dralefen.meepmeepandroid.fragments.lineup;

import sequences.ItemClickHandler;

import kotlin.LazyKt;

import androidx.lifecycle.ViewModelLazy;

import viewmodel.TrackerViewModel;

import app.lineup.LineupBluetoothProvider;
import app.lineup.LineupItemTouchCallback;
import lineup.LineupRepositoryProvider;
import lineup.ViewModelStoreProvider;
import lineup.LineupAdapter;
import lineup.LineupStateFactory;

import entity.TrackerData;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.R;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.bluetooth.ObserverAdapter;

import helpers.DelayedAction;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class Lineup extends Fragment {
    public LineupAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Built in the constructor but resolved only on the first getViewModel call.
     */
    public final ViewModelLazy viewModelDelegate;
    public final LineupItemTouchCallback dragCallback = new LineupItemTouchCallback(this);
    public final Lazy bluetoothAdapter = LazyKt.lazy(new LineupBluetoothProvider(this, 0));

    public Lineup() {
        LineupBluetoothProvider viewModelFactory = new LineupBluetoothProvider(this, 1);
        LineupStateFactory lineupStateFactory = new LineupStateFactory(0, this);
        // LazyThreadSafetyMode.NONE uses no locking, so this owner must only be read from one
        // thread.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LineupRepositoryProvider(lineupStateFactory, 0));
        // Both ViewModelStoreProviders, cases 0 and 1, read the same ownerLazy, so the store and
        // the creation extras come from one owner.
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TrackerViewModel.class), new ViewModelStoreProvider(ownerLazy, 0), viewModelFactory, new ViewModelStoreProvider(ownerLazy, 1));
    }

    public final TrackerViewModel getViewModel() {
        return (TrackerViewModel) this.viewModelDelegate.getValue();
    }

    public final void loadLineup() {
        // Copies the items into a new list that the adapter receives. When trackers has no value
        // yet, the adapter gets an empty list.
        ArrayList arrayList = new ArrayList();
        if (getViewModel().trackers.getValue() != null) {
            Object value = getViewModel().trackers.getValue();
            Intrinsics.checkNotNull(value);
            Iterator it = ((Iterable) value).iterator();
            while (it.hasNext()) {
                arrayList.add((TrackerData) it.next());
            }
        }
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        requireContext();
        // Replaces the layout manager and the adapter on every call, so a second call rebuilds the
        // list from the view model's current value.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        requireContext();
        this.adapter = new LineupAdapter(arrayList, getViewModel());
        RecyclerView recyclerView2 = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.setAdapter(this.adapter);
        getViewModel().trackers.getClass();
    }

    @Override // fragment.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View viewInflate = layoutInflater.inflate(R.layout.fragment_lineup, viewGroup, false);
        this.recyclerView = (RecyclerView) viewInflate.findViewById(R.id.recycler_view);
        // recyclerView must already be assigned, which the line above does, before the shared
        // dragCallback is attached to it.
        new ItemTouchHelper(this.dragCallback).attachToRecyclerView(this.recyclerView);
        loadLineup();
        // The observer is tied to the view lifecycle, so it stops when this view is destroyed and
        // a new one is added on each onCreateView.
        getViewModel().trackers.observe(getViewLifecycleOwner(), new ObserverAdapter(2, new ItemClickHandler(4, this)));
        // The no-argument Handler uses the calling thread's looper, so the action runs on the main
        // thread 200 ms later.
        new Handler().postDelayed(new DelayedAction(3, this), 200L);
        return viewInflate;
    }
}
