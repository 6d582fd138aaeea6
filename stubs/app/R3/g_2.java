// Stand-in for the colour picker popup's indicator (R8-renamed, not served): shows the colour being
// picked and, when asked, its hex value.
package R3;

import android.view.View;
import android.widget.TextView;

import top.defaults.colorpicker.ColorObserver;

public class g_2 implements ColorObserver {
    private final h_2 popup;
    private final View indicator;
    private final TextView hex;

    public g_2(h_2 popup, View indicator, TextView hex) {
        this.popup = popup;
        this.indicator = indicator;
        this.hex = hex;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        if (popup.b) {
            indicator.setBackgroundColor(color);
        }
        if (popup.c) {
            hex.setText(String.format("#%08X", color));
        }
    }
}
