/*
 * Binds each tracker row to the view model's trackers list: the name field, the type spinner and
 * the color view. Each bind reads the current list value and gives fresh listeners that list and
 * the bind-time position, so the name, type and color handlers all act on that one entry. A
 * recycled holder has its listeners replaced on rebind. Name and type edits are sent to the view
 * model through coroutine actions launched by those listeners.
 */
package app.manage;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import entity.TrackerData;

import java.util.List;
import java.util.UUID;

import viewmodel.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter over the view model's trackers list. When trackers.getValue() is null, getItemCount
 * reports zero rows and onBindViewHolder binds only the done-key handler.
 */
public final class TrackerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null at construction. Binding a row while a list is present requires it to be
     * non-null, because checkNotNull throws otherwise.
     */
    public final Context context;

    public final TrackerViewModel viewModel;

    static {
        UUID.fromString("0000110E-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Only viewModel is null-checked here.
     */
    public TrackerAdapter(Context context, TrackerViewModel trackerViewModel) {
        Intrinsics.checkNotNullParameter(trackerViewModel, "viewModel");
        this.context = context;
        this.viewModel = trackerViewModel;
    }

    @Override
    public final int getItemCount() {
        List list = (List) this.viewModel.trackers.getValue();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackerViewHolder trackerViewHolder = (TrackerViewHolder) holder;
        // currentName.element starts as "" and is set by NameFocusChangeListener when the field gains
        // focus.
        Ref.ObjectRef currentName = new Ref.ObjectRef();
        currentName.element = "";
        // Wrapping the holder's name view in a Ref lets NameFocusChangeListener read the same
        // TextView that this bind fills.
        Ref.ObjectRef textViewRef = new Ref.ObjectRef();
        TextView textView = trackerViewHolder.nameView;
        textViewRef.element = textView;
        textView.setOnEditorActionListener(new NameEditorActionListener(this, trackerViewHolder));
        // The listeners keep this list reference. If the LiveData later holds a different list,
        // they keep using this one until the row is rebound.
        List<TrackerData> list = (List) this.viewModel.trackers.getValue();
        if (list != null) {
            ((TextView) textViewRef.element).setText(((TrackerData) list.get(position)).name);
            NameFocusChangeListener nameFocusChangeListener = new NameFocusChangeListener(currentName, list, position, textViewRef, this);
            ((TextView) textViewRef.element).setOnFocusChangeListener(nameFocusChangeListener);
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            // Spinner entries come from a string-array resource shown as single-choice rows. A new
            // ArrayAdapter is created on every bind.
            ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(context, 2130903040,
                    android.R.layout.simple_list_item_single_choice);
            Intrinsics.checkNotNullExpressionValue(createFromResource, "createFromResource(...)");
            trackerViewHolder.typeSpinner.setAdapter(createFromResource);
            // alarm is used directly as the spinner position, so it must be a valid index into
            // that array.
            trackerViewHolder.typeSpinner.setSelection(((TrackerData) list.get(position)).alarm);
            Spinner spinner = trackerViewHolder.typeSpinner;
            spinner.setOnItemSelectedListener(new TypeSelectionListener(this, list, position));
            int color = ((TrackerData) list.get(position)).color;
            View view = trackerViewHolder.colorView;
            Drawable background = view.getBackground();
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            if (background != null) {
                // SRC_ATOP tints only the drawable's drawn pixels with the tracker color, so its
                // shape is kept. A null background skips tinting, and null is still passed to the
                // click listener.
                background.setColorFilter(color, mode);
            }
            ColorPickerClickListener colorPickerClickListener = new ColorPickerClickListener(this, list, position, trackerViewHolder, background, mode);
            view.setOnClickListener(colorPickerClickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView adds the row view itself. The parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492995, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ArrayAdapter createFromResource = ArrayAdapter.createFromResource(viewGroup.getContext(), 2130903040,
                android.R.layout.simple_list_item_single_choice);
        Intrinsics.checkNotNullExpressionValue(createFromResource, "createFromResource(...)");
        return new TrackerViewHolder(inflate);
    }
}
