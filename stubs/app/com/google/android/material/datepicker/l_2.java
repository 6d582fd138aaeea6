// Stand-in for an R8-renamed Material date picker internal that the app's merged click listener
// names; its one called member toggles the picker's selection mode.
package com.google.android.material.datepicker;

public class l_2 {
    public boolean yearSelection;

    public void W() {
        yearSelection = !yearSelection;
    }
}
