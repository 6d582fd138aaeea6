// Stand-in for Material's clear-text end icon of a text field (a library internal): its field and
// the refresh that the app's merged click listener calls.
package textfield;

import android.widget.EditText;

public class SearchField {
    public EditText editText;

    public void refreshState() {
        if (editText != null) {
            editText.refreshDrawableState();
        }
    }
}
