// Stand-in for the colour picker library (not served): the observer of the picker's popup, told
// the colour once the user confirms it.
package top.defaults.colorpicker;

public class ColorPickerPopup {
    public abstract static class ColorPickerObserver implements ColorObserver {
        public abstract void onColorPicked(int color);

        @Override
        public final void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        }
    }
}
