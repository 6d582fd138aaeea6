package app.ble;

import app.tracker.TrackerViewModel;

/**
 * Keeps the Home view model that the Bluetooth callbacks report to.
 */
public final class BleCallbackAdapter {
    public final TrackerViewModel viewModel;

    public BleCallbackAdapter(TrackerViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
