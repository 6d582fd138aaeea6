/*
 * The list and position are fixed when the listener is built, so a pick goes to whatever tracker
 * sits at that index when the popup reports. The in-memory object changes first, then the swatch
 * tint through the given blend mode, then the view model stores the colour under the tracker's
 * address.
 */
package app.manage;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import entity.TrackerData;

import java.util.List;

import top.defaults.colorpicker.ColorPickerPopup;

/**
 * Takes the colour picked for the tracker at position: the row's swatch shows it and it is stored.
 */
public final class ColorChangeListener extends ColorPickerPopup.ColorPickerObserver {
    public final TrackerAdapter adapter;
    public final List trackers;
    public final int position;
    public final Drawable background;
    public final PorterDuff.Mode mode;

    public ColorChangeListener(TrackerAdapter adapter, List trackers, int position, Drawable background, PorterDuff.Mode mode) {
        this.adapter = adapter;
        this.trackers = trackers;
        this.position = position;
        this.background = background;
        this.mode = mode;
    }

    @Override
    public void onColorPicked(int color) {
        TrackerData tracker = (TrackerData) this.trackers.get(this.position);
        tracker.color = color;
        // A row without a background drawable still has its colour kept and stored; only the tint
        // is skipped.
        if (this.background != null) {
            this.background.setColorFilter(color, this.mode);
        }
        this.adapter.viewModel.setTrackerColor(tracker.address, color);
    }
}
