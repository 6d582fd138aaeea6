/*
 * Routes a click to one of several actions picked by an integer code given at construction, with
 * the target object it acts on held as a plain Object. Code 0 starts a Bluetooth LE scan through
 * the Home screen reached from a DeviceAdapter. Code 2 empties a search field, and code 3 hands
 * the click to an ActionHandler. Every other code toggles password masking. The target must be of
 * the type its code casts to, or the click throws ClassCastException.
 */
package app.tracker;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.dralefen.meepmeepandroid.fragments.home.Home;

import app.bluetooth.DeviceTimerTask;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import frames.BleUuids;
import state.ConnectionState;
import textfield.ActionHandler;
import textfield.PasswordToggle;
import textfield.SearchField;

import java.util.ArrayList;
import java.util.Timer;
import java.util.UUID;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * Cast in onClick to DeviceAdapter, SearchField, ActionHandler or PasswordToggle, depending on
     * action.
     */
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                DeviceAdapter deviceAdapter = (DeviceAdapter) obj;
                Intrinsics.checkNotNullParameter(deviceAdapter, "this$0");
                int sdkInt = Build.VERSION.SDK_INT;
                Home home = deviceAdapter.scanCallback.home;
                // home.scanning keeps a second tap from starting an overlapping scan. It is set
                // true first, so the flag is already up while the filter, timer and scanner are
                // being set up.
                if ((sdkInt < 23 || home.checkPrerequisites()) && !home.scanning && home.checkPrerequisites()) {
                    home.scanning = true;
                    // One ScanFilter is built per service UUID in the list, so the scanner reports
                    // only advertisements that carry that service. Here the list holds a single
                    // entry.
                    ArrayList<ScanFilter> arrayList = new ArrayList<>();
                    UUID serviceUuid = BleUuids.SERVICE_UUID;
                    ParcelUuid parcelUuid = ParcelUuid.fromString("0000F000-0000-1000-8000-00805f9b34fb");
                    Intrinsics.checkNotNullExpressionValue(parcelUuid, "fromString(...)");
                    for (ParcelUuid uuid : CollectionsKt.arrayListOf(new ParcelUuid[]{parcelUuid})) {
                        ScanFilter scanFilterBuild = new ScanFilter.Builder().setServiceUuid(uuid).build();
                        Intrinsics.checkNotNull(scanFilterBuild);
                        arrayList.add(scanFilterBuild);
                    }
                    TrackerViewModel trackerViewModel = home.trackerViewModel;
                    if (trackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerViewModel");
                        throw null;
                    }
                    // The state changes to SCANNING before the scan starts, so observers of the
                    // view model see the new state before any result arrives.
                    trackerViewModel.setConnectionState(ConnectionState.SCANNING);
                    // The timer runs DeviceTimerTask after home.scanPeriod. Storing it on home
                    // keeps it reachable after this method returns.
                    Timer timer = new Timer();
                    home.scanTimer = timer;
                    timer.schedule(new DeviceTimerTask(2, home), home.scanPeriod);
                    BluetoothLeScanner scanner = (BluetoothLeScanner) home.bluetoothLeScannerLazy.getValue();
                    TrackerViewModel trackerViewModel2 = home.trackerViewModel;
                    if (trackerViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerViewModel");
                        throw null;
                    }
                    // Scan results go to the view model's scanCallback, not to this class.
                    scanner.startScan(arrayList, home.scanSettings, trackerViewModel2.scanCallback);
                }
                break;
            case 1:
                ((com.google.android.material.datepicker.l_2) obj).W();
                throw null;
            case 2:
                SearchField searchField = (SearchField) obj;
                EditText editText = searchField.editText;
                // Nothing happens when no EditText is attached. Clearing the Editable in place
                // keeps the same field, and refreshState runs afterwards so it sees the empty
                // text.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    searchField.refreshState();
                }
                break;
            case 3:
                ((ActionHandler) obj).handleClick();
                break;
            default:
                // Any action code other than 0 to 3 lands here.
                PasswordToggle passwordToggle = (PasswordToggle) obj;
                TextView textView = passwordToggle.editText;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggle.editText;
                    // A PasswordTransformationMethod means the text is masked now. Setting null
                    // shows it, and anything else switches masking on.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggle.editText.setTransformationMethod(null);
                    } else {
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.editText.setSelection(selectionEnd);
                    }
                    passwordToggle.refreshState();
                }
                break;
        }
    }
}
