/*
 * Feeds a RecyclerView with one row per device in the view model's devices LiveData, plus one
 * extra row at the end. Each row is a DeviceViewHolder. A device row shows a tinted circle button
 * whose background, content description and click listener depend on the device's ConnectionState
 * ordinal. The last row instead shows a scan button or a spinner, chosen from the view model's own
 * connectionState through ScanStateMap. Binding reads the LiveData value each time, so the rows
 * reflect whatever the list holds at bind time.
 */
package app.tracker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import co.dralefen.meepmeepandroid.R;
import androidx.core.content.ContextCompat;
import entity.DeviceState;
import entity.TrackerData;
import state.ConnectionState;

public final class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The Home screen is reached through this field when the scan button's ClickDispatcher fires.
     */
    public final HomeRef scanCallback;
    public final TrackerViewModel viewModel;
    /**
     * A placeholder bound to the trailing row, or to any row while the list is null, so binding
     * always has a TrackerData to work with.
     */
    public final TrackerData emptyTracker;

    public DeviceAdapter(Context context, HomeRef homeRef, TrackerViewModel trackerViewModel) {
        Intrinsics.checkNotNullParameter(homeRef, "scanCallback");
        Intrinsics.checkNotNullParameter(trackerViewModel, "homeViewModel");
        this.context = context;
        this.scanCallback = homeRef;
        this.viewModel = trackerViewModel;
        this.emptyTracker = new TrackerData("", 0, "", 0, 0, new DeviceState());
    }

    @Override
    public final int getItemCount() {
        List list = (List) this.viewModel.devices.getValue();
        // The extra row is counted too: 3 devices give 4 rows, and a null list gives 1 row holding
        // only the scan or spinner view.
        return (list != null ? list.size() : 0) + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        TrackerData trackerDataOrElse;
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) itemViewHolder;
        TrackerViewModel trackerViewModel = this.viewModel;
        LiveData devices = trackerViewModel.devices;
        if (devices.getValue() != null) {
            List list = (List) devices.getValue();
            // A position equal to the list size is the trailing row, so it gets the placeholder
            // instead of an out-of-range get.
            if (list == null || position != list.size()) {
                Object value = devices.getValue();
                Intrinsics.checkNotNull(value);
                trackerDataOrElse = (TrackerData) ((List) value).get(position);
            } else {
                trackerDataOrElse = this.emptyTracker;
            }
        } else {
            trackerDataOrElse = this.emptyTracker;
        }
        Intrinsics.checkNotNullParameter(trackerDataOrElse, "tracker");
        DeviceAdapter deviceAdapter = deviceViewHolder.adapter;
        Object currentDevices = deviceAdapter.viewModel.devices.getValue();
        TrackerViewModel trackerViewModel2 = deviceAdapter.viewModel;
        View view = deviceViewHolder.actionButton;
        if (currentDevices != null) {
            Object deviceList = trackerViewModel2.devices.getValue();
            Intrinsics.checkNotNull(deviceList);
            if (position < ((List) deviceList).size()) {
                // The values 8 and 0 are View.GONE and View.VISIBLE.
                deviceViewHolder.progressBar.setVisibility(8);
                deviceViewHolder.scanButton.setVisibility(8);
                CardView cardView = deviceViewHolder.card;
                cardView.setVisibility(0);
                DeviceState deviceState = trackerDataOrElse.deviceState;
                ConnectionState connectionState = deviceState.connectionState;
                boolean ready = deviceState.isReady;
                int iOrdinal = connectionState.ordinal();
                Context context = deviceAdapter.context;
                Drawable background;
                // Ordinal 2 gets circle_connected. Ordinal 4 gets circle_ready only when isReady
                // is true. Any other combination, such as ordinal 4 with isReady false, gets the
                // plain circle.
                if (iOrdinal != 2) {
                    if (iOrdinal != 4 || !ready) {
                        background = ContextCompat.getDrawable(context, R.drawable.circle);
                    } else {
                        background = ContextCompat.getDrawable(context, R.drawable.circle_ready);
                    }
                } else {
                    background = ContextCompat.getDrawable(context, R.drawable.circle_connected);
                }
                view.setBackground(background);
                cardView.setVisibility(0);
                // Ordinal 3 and unlisted ordinals share the default action.
                switch (trackerDataOrElse.deviceState.connectionState.ordinal()) {
                    case 2:
                        view.setContentDescription(context.getString(R.string.tracker_connected));
                        // The last argument picks what TrackerClickListener does: 0 for ordinal 2,
                        // 1 for ordinal 4, 2 for ordinal 5, and 3 otherwise. Case 4 passes the
                        // tracker and the adapter in the opposite order.
                        view.setOnClickListener(new TrackerClickListener(deviceAdapter, trackerDataOrElse, 0));
                        break;
                    case 3:
                    default:
                        view.setContentDescription(context.getString(R.string.scan_option));
                        view.setOnClickListener(new TrackerClickListener(deviceAdapter, trackerDataOrElse, 3));
                        break;
                    case 4:
                        view.setContentDescription(context.getString(trackerDataOrElse.deviceState.isReady ? R.string.tracker_ready : R.string.tracker_not_ready));
                        view.setOnClickListener(new TrackerClickListener(trackerDataOrElse, deviceAdapter, 1));
                        break;
                    case 5:
                        view.setContentDescription(context.getString(R.string.scan_option));
                        view.setOnClickListener(new TrackerClickListener(deviceAdapter, trackerDataOrElse, 2));
                        break;
                }
                // mutate gives this button its own drawable state, so the colour filter does not
                // tint other views that share the same resource. It has to come after
                // setBackground so it tints the drawable chosen above.
                Drawable drawableMutate = view.getBackground().mutate();
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
                int color = trackerDataOrElse.color;
                drawableMutate.setColorFilter(new PorterDuffColorFilter(color, mode));
                view.setVisibility(0);
                return;
            }
        }
        // Trailing row: the device button is hidden, and only the scan button or the spinner is
        // shown.
        view.setVisibility(8);
        ConnectionState currentState = (ConnectionState) trackerViewModel2.connectionState.getValue();
        int stateIndex;
        if (currentState == null) {
            stateIndex = -1;
        } else {
            // A null state gives -1. Otherwise, for example, ordinal 2 maps to 2 and shows the
            // spinner, while ordinal 4 maps to 3 and shows the scan button.
            stateIndex = ScanStateMap.stateOrdinalMap[currentState.ordinal()];
        }
        if (stateIndex == 1 || stateIndex == 2) {
            deviceViewHolder.showProgress();
        } else {
            deviceViewHolder.showScanButton();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_home_item, viewGroup, false);
        Intrinsics.checkNotNull(viewInflate);
        return new DeviceViewHolder(this, viewInflate);
    }
}
