// Stand-in for the colour picker library's popup (R8-renamed, not served): its window and whether
// it shows the colour indicator and the colour's hex value.
package R3;

import android.widget.PopupWindow;

public class h_2 {
    public PopupWindow a;
    public boolean b;
    public boolean c;
}
