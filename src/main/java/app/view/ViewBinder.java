/*
 * Subclasses turn a View into an AttachAction. Unless overridden, getItems returns an immutable
 * empty list.
 */
package app.view;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class ViewBinder {

    public abstract AttachAction createViewHolder(View view);

    public List getItems() {
        return Collections.emptyList();
    }
}
