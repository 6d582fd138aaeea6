/*
 * Holds the four views of one list row and lets the adapter switch the trailing row between a
 * spinner and a scan button. Each of those two modes hides the other's views, so a recycled holder
 * always shows the right ones.
 */
package app.tracker;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import kotlin.jvm.internal.Intrinsics;
import co.dralefen.meepmeepandroid.R;
import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final ImageButton actionButton;
    public final DeviceAdapter adapter;
    public final CardView card;
    public final ProgressBar progressBar;
    public final ImageButton scanButton;

    public DeviceViewHolder(DeviceAdapter deviceAdapter, View view) {
        super(view);
        this.adapter = deviceAdapter;
        // Each lookup is checked for null, so a layout without one of these ids fails when the
        // holder is created, not later during binding.
        View viewFindViewById = view.findViewById(R.id.scan_device);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.actionButton = (ImageButton) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.search_button);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.scanButton = (ImageButton) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.device_card);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.card = (CardView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.step);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.progressBar = (ProgressBar) viewFindViewById4;
    }

    public final void showProgress() {
        this.scanButton.setVisibility(8);
        this.card.setVisibility(8);
        DeviceAdapter deviceAdapter = this.adapter;
        String string = deviceAdapter.context.getString(R.string.spinner);
        ProgressBar progressBar = this.progressBar;
        progressBar.setContentDescription(string);
        progressBar.setVisibility(0);
        // Tapping the spinner goes to TrackerClickListener with mode 4.
        progressBar.setOnClickListener(new TrackerClickListener(this, deviceAdapter, 4));
    }

    public final void showScanButton() {
        this.progressBar.setVisibility(8);
        ImageButton imageButton = this.scanButton;
        imageButton.setVisibility(0);
        // The card is made visible again because showProgress hides it. A holder recycled from the
        // spinner state would otherwise stay blank.
        this.card.setVisibility(0);
        // Action 0 makes a tap run ClickDispatcher's scan-start path on this adapter.
        imageButton.setOnClickListener(new ClickDispatcher(0, this.adapter));
    }
}
