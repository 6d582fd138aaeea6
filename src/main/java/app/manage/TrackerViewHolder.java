/*
 * Holds the name field, color view and type spinner of one tracker row, looked up once when the
 * holder is created.
 */
package app.manage;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class TrackerViewHolder extends RecyclerView.ViewHolder {

    public final View colorView;

    public final TextView nameView;

    public final Spinner typeSpinner;

    /**
     * Each lookup is null-checked, so a layout lacking one of these views throws here. The casts
     * throw if a view has the wrong type.
     */
    public TrackerViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131296792);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131296396);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.colorView = findViewById2;
        View findViewById3 = view.findViewById(2131296332);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.typeSpinner = (Spinner) findViewById3;
    }
}
