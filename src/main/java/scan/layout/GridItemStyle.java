/*
 * Item view for the scan screen that supplies a grid row layout, with the image placed above its
 * title, and a default margin resource.
 */
package scan.layout;

import android.content.Context;

import co.dralefen.meepmeepandroid.R;
import itemview.BaseItemView;

public final class GridItemStyle extends BaseItemView {
    public GridItemStyle(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.template_scan_grid_item_image_title_below;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.admin_vertical_margin;
    }
}
