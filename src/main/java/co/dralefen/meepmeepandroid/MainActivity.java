/*
 * Hosts the bottom-navigation screen and drives a BLEService through the activity lifecycle.
 * onCreate forces light night mode and finds the NavController behind the host view. It then
 * starts and binds the service and links the bottom bar to the controller in both directions: item
 * taps navigate, and destination changes reach the bar through an observer. Pause, stop and
 * destroy disconnect trackers through the held service. Resume either re-observes trackers or
 * starts and binds again.
 */
package co.dralefen.meepmeepandroid;

import androidx.core.app.ActivityCompat;

import androidx.navigation.Navigation;

import app.components.BoundServiceConnection;
import app.components.MainBluetoothAdapterSupplier;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import listeners.NavItemSelectedListener;
import navui.NavBackStackObserver;
import androidx.navigation.NavDestination;

import java.util.List;

public final class MainActivity extends AppCompatActivity {
    /**
     * Read in onPause, onStop, onDestroy and onResume, and each of them checks it for null first;
     * none of these methods assigns it.
     */
    public BLEService bleService;
    /**
     * Built on the first getValue from a supplier given this activity and case 0.
     */
    public final Lazy bluetoothManager;
    public final BoundServiceConnection serviceConnection = new BoundServiceConnection(0, this);

    public MainActivity() {
        this.bluetoothManager = LazyKt.lazy(new MainBluetoothAdapterSupplier(this, 0));
        LazyKt.lazy(new MainBluetoothAdapterSupplier(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Sets MODE_NIGHT_NO before super.onCreate and setContentView, so the layout is inflated
        // with that mode already in effect. The check skips the call when the mode is already set.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.nav_view);
        View view;
        // From API 28 the platform lookup throws by itself when the id is missing. Below that the
        // same check is done by hand, so both paths give a non-null view or throw
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= 28) {
            view = (View) ActivityCompat.requireViewById(this, R.id.nav_host_fragment_activity_main);
        } else {
            View viewRequireViewById = findViewById(R.id.nav_host_fragment_activity_main);
            if (viewRequireViewById == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
            view = viewRequireViewById;
        }
        Intrinsics.checkNotNullExpressionValue(view, "requireViewById<View>(activity, viewId)");
        // Walks up the view parents and takes the first NavController found
        NavController navController = Navigation.findNavController(view);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296607");
        }
        // The service is both started and bound, so it is not tied only to the binding that
        // unbindService in onDestroy releases.
        Intent intent = new Intent(this, (Class<?>) BLEService.class);
        startService(intent);
        bindService(intent, this.serviceConnection, 4);
        Intrinsics.checkNotNull(bottomNavigationView);
        // Item selections are handed to a listener that holds the same NavController used by the
        // observer below.
        bottomNavigationView.setOnItemSelectedListener(new NavItemSelectedListener(13, navController));
        // The weak reference lets the destination observer reach the bar without keeping the view
        // alive on its own.
        WeakReference weakReference = new WeakReference(bottomNavigationView);
        NavBackStackObserver observer = new NavBackStackObserver(weakReference, navController);
        navController.addOnDestinationChangedListener(observer);
        // Passes the destination of the top back-stack entry straight to the observer, so the bar
        // matches the current screen at once. When the back stack is empty, nothing is passed.
        List backStack = navController.getCurrentBackStack().getValue();
        if (!backStack.isEmpty()) {
            NavBackStackEntry entry = (NavBackStackEntry) backStack.get(backStack.size() - 1);
            NavDestination destination = entry.getDestination();
            entry.getArguments();
            observer.onDestinationChanged(navController, destination);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onPause, onStop and onDestroy all make the same call when a service is held; with none
        // held, they skip it. onDestroy then releases the binding in either case.
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.disconnectAll();
        }
        unbindService(this.serviceConnection);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.disconnectAll();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When no service is held, resume starts and binds again instead of calling observeTrackers.
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.observeTrackers();
        } else {
            Intent intent = new Intent(this, (Class<?>) BLEService.class);
            startService(intent);
            // Binds again with the same connection object on each resume while the field is still
            // null.
            bindService(intent, this.serviceConnection, 4);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BLEService bLEService = this.bleService;
        if (bLEService != null) {
            bLEService.disconnectAll();
        }
    }
}
