// Stand-in for the colour picker popup's Cancel button (R8-renamed, not served): closes the popup.
package R3;

import android.view.View;

public class e_2 implements View.OnClickListener {
    private final int kind;
    private final Object popup;

    public e_2(int kind, Object popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ((h_2) popup).a.dismiss();
    }
}
