// Stand-in for Material's password-toggle end icon of a text field (a library internal): its field
// and the refresh that the app's merged click listener calls.
package textfield;

import android.widget.EditText;

public class PasswordToggle {
    public EditText editText;

    public void refreshState() {
        if (editText != null) {
            editText.refreshDrawableState();
        }
    }
}
