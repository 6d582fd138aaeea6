package app.manage;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import x3.g_2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the name field, color swatch and type spinner of one tracker row. They are looked up once,
 * when the row view is created.
 */
public final class TrackerViewHolder extends RecyclerView.ViewHolder {

    public final View colorView;

    public final TextView nameView;

    public final Spinner typeSpinner;

    public TrackerViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131296792);
        g_2.e("findViewById(...)", findViewById);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131296396);
        g_2.e("findViewById(...)", findViewById2);
        this.colorView = findViewById2;
        View findViewById3 = view.findViewById(2131296332);
        g_2.e("findViewById(...)", findViewById3);
        this.typeSpinner = (Spinner) findViewById3;
    }
}
