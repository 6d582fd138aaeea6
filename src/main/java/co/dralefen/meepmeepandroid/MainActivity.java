package co.dralefen.meepmeepandroid;

import helpers.ViewFinder;

import sequences.FilteringSequence;
import sequences.GeneratedSequence;
import sequences.SequenceBuilders;
import sequences.SequenceIterator;

import app.components.BoundServiceConnection;
import app.components.MainBluetoothAdapterSupplier;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import checks.Intrinsics;

import base.BaseActivity;
import base.ConnectionObserver;
import base.GattConnection;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import lazy.LazyValue;

import navigation.NavBackStackEntry;
import navigation.NavController;

import iterators.ReferenceIterator;

import listeners.NavItemSelectedListener;
import navui.NavBackStackObserver;
import collections.BackStack;
import navigation.NavDestination;
import navigation.NavHostFunctions;

public final class MainActivity extends BaseActivity {
    public BLEService bleService;
    public final LazyValue viewModel$delegate;
    public final BoundServiceConnection serviceConnection = new BoundServiceConnection(0, this);

    public MainActivity() {
        // Created lazily, so the supplier runs on first access rather than during construction.
        this.viewModel$delegate = new LazyValue(new MainBluetoothAdapterSupplier(this, 0));
        new LazyValue(new MainBluetoothAdapterSupplier(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A static flag, so this block runs once per process and not again when the activity is
        // recreated. It also runs before super.onCreate.
        if (GattConnection.initState != 1) {
            GattConnection.initState = 1;
            Object lock = GattConnection.lock;
            // Iterates under the shared lock so the instance list is not changed mid-walk. Weak
            // references whose connection has been collected return null and are skipped.
            synchronized (lock) {
                Iterator iterator = GattConnection.instances.iterator();
                while (true) {
                    ReferenceIterator referenceIterator = (ReferenceIterator) iterator;
                    if (!referenceIterator.hasNext()) {
                        break;
                    }
                    GattConnection connection = (GattConnection) ((WeakReference) referenceIterator.next()).get();
                    if (connection != null) {
                        ((ConnectionObserver) connection).applyState(true, true);
                    }
                }
            }
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.nav_view);
        View view;
        // requireViewById exists only from API 28; older versions repeat its null check by hand,
        // with the same message.
        if (Build.VERSION.SDK_INT >= 28) {
            view = (View) ViewFinder.requireViewById(this, R.id.nav_host_fragment_activity_main);
        } else {
            View viewRequireViewById = findViewById(R.id.nav_host_fragment_activity_main);
            if (viewRequireViewById == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
            view = viewRequireViewById;
        }
        Intrinsics.checkNotNullExpressionValue("requireViewById<View>(activity, viewId)", view);
        // Walks up the view parents and takes the first NavController found
        GeneratedSequence parentSequence = SequenceBuilders.generate(view, NavHostFunctions.parentView);
        NavHostFunctions controllerFunction = NavHostFunctions.navController;
        FilteringSequence mappedSequence = new FilteringSequence(2, parentSequence, controllerFunction);
        FilteringSequence filteredSequence = new FilteringSequence(mappedSequence);
        SequenceIterator sequenceIterator = new SequenceIterator(filteredSequence);
        NavController navController = (NavController) (!sequenceIterator.hasNext() ? null : sequenceIterator.next());
        // No ancestor of the host view carried a NavController, so navigation cannot be wired.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296607");
        }
        Intent intent = new Intent(this, (Class<?>) BLEService.class);
        // Started before binding, so the service is not tied only to this binding's lifetime.
        startService(intent);
        bindService(intent, this.serviceConnection, 4);
        Intrinsics.checkNotNull(bottomNavigationView);
        bottomNavigationView.setOnItemSelectedListener(new NavItemSelectedListener(13, navController));
        // A weak reference keeps the listener on the controller from holding the navigation view
        // alive.
        WeakReference weakReference = new WeakReference(bottomNavigationView);
        NavBackStackObserver observer = new NavBackStackObserver(weakReference, navController);
        navController.destinationListeners.add(observer);
        BackStack backStack = navController.backStack;
        // A listener added after navigation has started misses the current destination, so it is
        // replayed once here. With an empty back stack nothing is replayed.
        if (!backStack.isEmpty()) {
            NavBackStackEntry entry = (NavBackStackEntry) backStack.last();
            NavDestination destination = entry.destination;
            entry.getArguments();
            observer.onDestinationChanged(navController, destination);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onPause, onStop and onDestroy all make the same call when a service is held; with none
        // held, they do nothing.
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.k();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.k();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When no service is held, resume starts and binds again instead of calling j.
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.j();
        } else {
            Intent intent = new Intent(this, (Class<?>) BLEService.class);
            startService(intent);
            bindService(intent, this.serviceConnection, 4);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.k();
        }
    }
}
