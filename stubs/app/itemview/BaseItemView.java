// Stand-in for the outside item-view library that scan.layout names (unidentified, not served):
// an item style gives its layout and its default margin.
package itemview;

import android.content.Context;

public abstract class BaseItemView {
    protected final Context context;

    protected BaseItemView(Context context) {
        this.context = context;
    }

    public abstract int getItemLayoutResId();

    public abstract int getItemDefaultMarginResId();
}
