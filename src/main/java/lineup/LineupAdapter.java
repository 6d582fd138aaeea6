/*
 * Row count comes from the list given at construction, while each bind prefers the view model's
 * current list when its size matches. After a drag reorders that list, rebinds show the new order
 * without a new adapter; once a tracker is added or removed, rows bind from the construction list
 * instead.
 */
package lineup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.R;

import entity.TrackerData;

import java.util.List;

import viewmodel.TrackerViewModel;

/**
 * Lineup's rows: each tracker's name and colour. A row binds from the view model's list, which a
 * drag reorders, while it holds as many trackers as this adapter was built with.
 */
public final class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.Row> {
    public final List<TrackerData> trackers;
    public final TrackerViewModel viewModel;

    public LineupAdapter(List<TrackerData> trackers, TrackerViewModel viewModel) {
        this.trackers = trackers;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return trackers.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.lineup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        List<TrackerData> shown = viewModel.trackers.getValue();
        // Example: built with 3 trackers, a live list of 3 is used; a live list of 4, or none yet,
        // falls back to the built list, so position always stays within getItemCount.
        TrackerData tracker = (shown != null && shown.size() == trackers.size() ? shown : trackers).get(position);
        row.name.setText(tracker.name);
        row.color.setBackgroundColor(tracker.color);
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View color;

        public Row(View view) {
            super(view);
            name = view.findViewById(R.id.lineup_name);
            color = view.findViewById(R.id.lineup_color);
        }
    }
}
