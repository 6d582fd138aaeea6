// Stand-in for the colour picker library (not served): what a picker reports a colour to.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
