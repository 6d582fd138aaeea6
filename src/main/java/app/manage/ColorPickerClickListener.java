/*
 * Opens a color picker popup for one tracker row when that row's color view is clicked. The click
 * reads the tracker's stored color at the bind-time position and builds a ColorChangeListener from
 * the same adapter, list, position, drawable and mode. It then inflates the picker layout into a
 * PopupWindow and starts the picker at the stored color, with the brightness and alpha controls
 * off. The same ColorChangeListener goes both to the picker and to the Confirm handler. If no
 * LayoutInflater service is available, the click shows nothing.
 */
package app.manage;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import entity.TrackerData;

import java.util.List;

import top.defaults.colorpicker.ColorPickerView;

import kotlin.jvm.internal.Intrinsics;

public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * The row color view's background, which may be null, and the SRC_ATOP mode come from
     * TrackerAdapter's bind. They are passed on unchanged to each ColorChangeListener this click
     * creates.
     */
    public final Drawable background;
    public final PorterDuff.Mode mMode;
    public final TrackerAdapter adapter;
    public final TrackerViewHolder viewHolder;
    public final List trackers;
    public final int position;

    public ColorPickerClickListener(TrackerAdapter trackerAdapter, List list, int position, TrackerViewHolder trackerViewHolder, Drawable drawable, PorterDuff.Mode mode) {
        this.adapter = trackerAdapter;
        this.trackers = list;
        this.position = position;
        this.viewHolder = trackerViewHolder;
        this.background = drawable;
        this.mMode = mode;
    }

    @Override
    public final void onClick(View view) {
        int color;
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        List list = this.trackers;
        Intrinsics.checkNotNullParameter(list, "$trackers");
        TrackerViewHolder trackerViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(trackerViewHolder, "$viewHolder");
        PorterDuff.Mode mode = this.mMode;
        Intrinsics.checkNotNullParameter(mode, "$mMode");
        // The position is the one captured at bind time. get throws if the list has shrunk below
        // it since then.
        TrackerData trackerData = (TrackerData) list.get(this.position);
        color = trackerData.color;
        R3.h_2 colorPickerPopup = new R3.h_2();
        colorPickerPopup.b = true;
        colorPickerPopup.c = false;
        ColorChangeListener colorChangeListener = new ColorChangeListener(this.adapter, this.trackers, this.position, this.background, this.mMode);
        Context context = this.adapter.context;
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE. A null result skips the whole
        // popup without any message.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(2131492994, null);
            ColorPickerView colorPickerView = (ColorPickerView) inflate.findViewById(2131296394);
            // -2 is WRAP_CONTENT for both width and height, so the popup sizes itself to the
            // inflated layout.
            colorPickerPopup.a = new PopupWindow(inflate, -2, -2);
            // As an ARGB int, -1 is opaque white.
            colorPickerPopup.a.setBackgroundDrawable(new ColorDrawable(-1));
            colorPickerPopup.a.setOutsideTouchable(true);
            colorPickerView.setInitialColor(color);
            colorPickerView.setEnabledBrightness(false);
            colorPickerView.setEnabledAlpha(false);
            colorPickerView.setOnlyUpdateOnTouchEventUp(false);
            colorPickerView.a(colorChangeListener);
            TextView textView = (TextView) inflate.findViewById(2131296370);
            textView.setText("Cancel");
            textView.setOnClickListener(new R3.e_2(0, colorPickerPopup));
            TextView textView2 = (TextView) inflate.findViewById(2131296630);
            textView2.setText("Confirm");
            // The Confirm handler receives the popup, the same ColorChangeListener given to the
            // picker, and the picker view itself.
            textView2.setOnClickListener(new R3.f_2(colorPickerPopup, colorChangeListener, colorPickerView));
            View findViewById = inflate.findViewById(2131296393);
            TextView textView3 = (TextView) inflate.findViewById(2131296392);
            // 0 is VISIBLE and 8 is GONE. The preview view starts out filled with the stored
            // color, and textView3 starts hidden.
            findViewById.setVisibility(0);
            textView3.setVisibility(8);
            findViewById.setBackgroundColor(color);
            colorPickerView.a(new R3.g_2(colorPickerPopup, findViewById, textView3));
            colorPickerPopup.a.setElevation(10.0f);
            colorPickerPopup.a.setAnimationStyle(2132017902);
            // The parent view passed to showAtLocation only supplies the window token. colorView
            // is preferred, and the inflated layout is used only when colorView is null.
            View view2 = trackerViewHolder.colorView;
            if (view2 != null) {
                inflate = view2;
            }
            // Gravity 17 is CENTER, so with zero offsets the popup is centered in that window.
            colorPickerPopup.a.showAtLocation(inflate, 17, 0, 0);
        }
    }
}
