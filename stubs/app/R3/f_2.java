// Stand-in for the colour picker popup's confirm button (R8-renamed, not served): closes the popup
// and hands the picked colour to the observer.
package R3;

import android.view.View;

import top.defaults.colorpicker.ColorPickerPopup;
import top.defaults.colorpicker.ColorPickerView;

public class f_2 implements View.OnClickListener {
    private final h_2 popup;
    private final ColorPickerPopup.ColorPickerObserver observer;
    private final ColorPickerView picker;

    public f_2(h_2 popup, ColorPickerPopup.ColorPickerObserver observer, ColorPickerView picker) {
        this.popup = popup;
        this.observer = observer;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        popup.a.dismiss();
        if (observer != null) {
            observer.onColorPicked(picker.getColor());
        }
    }
}
