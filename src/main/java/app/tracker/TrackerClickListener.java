/*
 * Click handler for device views, where kind picks the action and data holds a TrackerData or, in
 * the default branch, a DeviceViewHolder. Kind 0 disconnects, 1 toggles the alarm, 2 checks
 * prerequisites and then sends the alarm command and connects, and 3 triggers the alarm. Any other
 * kind cancels a scan in progress. The BLE work runs in coroutines launched on the default or IO
 * dispatcher, so onClick returns without waiting for any of it.
 */
package app.tracker;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.view.View;

import co.dralefen.meepmeepandroid.fragments.home.Home;

import state.ConnectionState;
import entity.TrackerData;
import kotlin.jvm.internal.Intrinsics;

public final class TrackerClickListener implements View.OnClickListener
{
    public final DeviceAdapter owner;
    public final int kind;

    /**
     * Used for the TrackerData branches, kinds 0 to 3.
     */
    public TrackerClickListener(DeviceAdapter owner, TrackerData trackerData, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = trackerData;
    }

    /**
     * Takes the view holder as Object for the default branch. Unlike the other constructor, data
     * comes first and the owner second.
     */
    public TrackerClickListener(Object view, DeviceAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = view;
    }

    /**
     * Each branch in onClick casts this value. A kind that does not match the stored type fails
     * with ClassCastException.
     */
    public final Object data;





    /**
     * Called when a view has been clicked.
     *
     * @param listenerView The view that was clicked.
     */
    @Override
    public final void onClick(View listenerView) {

        switch (kind) {
            default: {

                DeviceViewHolder viewHolder = (DeviceViewHolder) data;
                DeviceAdapter adapter = owner;
                // The "this$0" and "this$1" strings only label the exception message when either
                // value is null.
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");

                // The spinner is hidden first, so it disappears even when no scan was running.
                viewHolder.progressBar.setVisibility(View.GONE);

                Home home = adapter.scanCallback.home;

                // Only a CONNECTING state becomes CANCELLED, and every other state is left as it
                // is. stopScan and showScanButton run in every case.
                if (home.trackerViewModel.connectionState.getValue() == ConnectionState.CONNECTING){
                    home.trackerViewModel.setConnectionState(ConnectionState.CANCELLED);
                }
                Home.stopScan(home);
                viewHolder.showScanButton();
                break;

            }
            case 0:{
                DeviceAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                TrackerData trackerData = (TrackerData) data;
                Intrinsics.checkNotNullParameter(trackerData, "$trackerData");
                String address_to_disconnect = trackerData.address;
                // Sends the alarm-off command, then launches StopAlarmJob and the
                // disconnect job. Finally it drops the address from the manager's addresses.
                owner.viewModel.sendAlarmCommand(address_to_disconnect, false);

                ConnectionManager connectionManager = owner.viewModel.connectionManager;

                connectionManager.manage(address_to_disconnect);
                HomeRef homeRef = connectionManager.homeRef;
                // The two jobs run in separate scopes on the default dispatcher, so the alarm stop
                // and the disconnect are not ordered against each other.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopAlarmJob(homeRef.home, address_to_disconnect, null));
                HomeRef homeRef2 = connectionManager.homeRef;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseConnectionJob(homeRef2.home, address_to_disconnect, null));

                // The address is removed right after the jobs are launched, without waiting for
                // either of them to run.
                connectionManager.addresses.remove(address_to_disconnect);




                return;

            }

            case 1:{
                DeviceAdapter owner = this.owner;
                TrackerData trackerData = (TrackerData) data;
                Intrinsics.checkNotNullParameter(trackerData, "$trackerData");
                Intrinsics.checkNotNullParameter(owner, "this$0");


                // Acts as a toggle. A connected device gets the alarm-off command and the
                // StopAlarmJob but keeps its connection. A device that is not connected goes
                // through triggerAlarm.
                boolean isConnected = trackerData.deviceState.isAlarmOn;
                String address = trackerData.address;

                TrackerViewModel viewModel = owner.viewModel;

                if (isConnected) {
                    viewModel.sendAlarmCommand(address, false);

                    ConnectionManager connectionManager = viewModel.connectionManager;

                    connectionManager.manage(address);
                    HomeRef homeRef = connectionManager.homeRef;
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopAlarmJob(homeRef.home, address, null));
                } else {
                    // triggerAlarm checks prerequisites itself, so a failed check leaves the alarm
                    // untouched.
                    viewModel.triggerAlarm(address);
                }

                return;
            }
            case 2:{
                DeviceAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                TrackerData trackerData = (TrackerData) data;
                Intrinsics.checkNotNullParameter(trackerData, "$trackerData");
                TrackerViewModel viewModel = owner.viewModel;
                String address = trackerData.address;
                // When prerequisites fail, nothing is sent and no connect is issued. On success,
                // connect is the same call the scan callback uses for a new device.
                if (viewModel.permissions.home.checkPrerequisites()) {
                    // The command runs later in an IO coroutine, while connect is called at once.
                    // The order in which they reach the device is therefore not fixed.
                    viewModel.sendAlarmCommand(address, true);
                    viewModel.connectionManager.connect(address);
                }

                return;

            }
            case 3:{

                DeviceAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                TrackerData trackerData = (TrackerData) data;
                Intrinsics.checkNotNullParameter(trackerData, "$trackerData");

                TrackerViewModel viewModel = owner.viewModel;

                // Same path as the off branch of kind 1, but without reading the alarm state, so
                // it always tries to start the alarm.
                viewModel.triggerAlarm(trackerData.address);

                return;

            }
        }
    }
}
