/*
 * Receives BLE scan results and turns the first unknown device into a connection attempt. Each
 * result is checked against the addresses already in the view model's device list, and a known
 * address ends the callback. For an unknown address, the view model's pendingConnect flag lets
 * only one result through until setConnectionState(SCANNING) clears it. That result stops the Home
 * scan and passes its address to the connection manager.
 */
package app.tracker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import co.dralefen.meepmeepandroid.fragments.home.Home;

import java.util.List;

import entity.TrackerData;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceScanCallback extends ScanCallback {

    public final String tag = "ScanCallback";
    public final TrackerViewModel viewModel;
    public DeviceScanCallback(TrackerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onScanResult(int i, ScanResult scanResult) {

        // This guard must come before the getDevice calls below, which would otherwise fail on a
        // null result.
        if (scanResult == null) {

            Log.d(this.tag, "ScanResult returned is null");
            return;
        }

        // Check if device already exists in the list
        boolean deviceExists = false;
        // The list is null until the repository flow emits. In that case the duplicate check is
        // skipped, so the result counts as new.
        List devices = (List) viewModel.devices.getValue();
        if (devices != null) {
            for (Object item : devices) {
                TrackerData device = (TrackerData) item;
                // Devices are matched by address string. areEqual also treats two null addresses
                // as equal.
                if (Intrinsics.areEqual(device.address, scanResult.getDevice().getAddress())) {
                    deviceExists = true;
                    break;
                }
            }

            if (deviceExists) {
                Log.d("SCAN CALLBACK","Existing device found. Device = " + scanResult.getDevice().getAddress());
                Log.d(this.tag,"end of scan callback...");
                return;
            }
        }


        Log.d(this.tag,"Should be adding new device...");

        HomeRef scanlistener = viewModel.scanListener;

        // Once the flag is set, later results are logged and dropped, even those from a different
        // new device.
        if (!viewModel.pendingConnect) {
            //set as true so that app is only connected to first scanned device
            viewModel.pendingConnect = true;
            Log.d(tag, "Found BLE device! address: " + scanResult.getDevice().getAddress());
            Home home = scanlistener.home;
            // This check only logs. stopScan and connect still run when the service is null.
            if (home.bleService == null) {
                Log.e("ScanListener", "Service is NULL");
            }
            Home.stopScan(home);
            BluetoothDevice device = scanResult.getDevice();
            String address = device.getAddress();
            viewModel.connectionManager.connect(address);
        }

        Log.d(this.tag,"end of scan callback...");

    }

    @Override
    public final void onScanFailed(int errorCode) {
        // errorCode is one of the platform ScanCallback failure codes and is only logged. No retry
        // or state change follows.
        Log.e("ScanCallback", "onScanFailed: code " + errorCode);
    }

}
