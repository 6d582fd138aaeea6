/*
 * Maps an inflated layout view to its generated binding object. A static table links one layout
 * key to a case number. createViewHolder reads that case and checks the root view's tag. For the
 * one known tag it collects the child views into an array, wraps them in a FragmentHomeBinding,
 * stores that binding on the root view and asks for a rebind. getItems supplies one further mapper
 * from the data binding library.
 */
package co.dralefen.meepmeepandroid;

import bindings.FragmentHomeBinding;

import app.view.AttachAction;
import app.view.ViewBinder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends ViewBinder {
    /**
     * Holds exactly one entry, filled once in the static block. A key not in the table reads as 0,
     * which makes createViewHolder return null.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(2131492912, 1);
    }

    @Override // app.view.ViewBinder
    public final List getItems() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // app.view.ViewBinder
    public final AttachAction createViewHolder(View view) {
        // Reads the same fixed key that the static block stored, so i is 1 here. Any other value
        // falls through to a null result.
        int i = layoutIds.get(2131492912);
        if (i > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (i == 1) {
                if ("layout/fragment_home_0".equals(tag)) {
                    Object viewsWithIdsObject = FragmentHomeBinding.viewsWithIds;
                    SparseIntArray viewsWithIds = FragmentHomeBinding.viewsWithIds;
                    // Has eight slots, one per view index that mapBindings can fill. Slot 0 is the
                    // root layout, whose tag is cleared after mapping.
                    Object[] mappedViews = new Object[8];
                    AttachAction.mapBindings(view, mappedViews, viewsWithIds, true);
                    ImageView imageView1 = (ImageView) mappedViews[4];
                    ImageView imageView2 = (ImageView) mappedViews[6];
                    TextView textView1 = (TextView) mappedViews[7];
                    ImageView imageView3 = (ImageView) mappedViews[1];
                    TextView textView2 = (TextView) mappedViews[5];
                    TextView textView3 = (TextView) mappedViews[2];
                    ViewPager2 viewPager = (ViewPager2) mappedViews[3];
                    FragmentHomeBinding fragmentHomeBinding = new FragmentHomeBinding(view, imageView1, imageView2, textView1, textView2, textView3, viewPager);
                    // Starts with all bits set. Under the binding's lock the flags are then
                    // narrowed to 2 before requestRebind, so the first rebind sees only that flag.
                    fragmentHomeBinding.dirtyFlags = -1L;
                    ((ConstraintLayout) mappedViews[0]).setTag(null);
                    // Stores the binding on the root view under its own tag key, so the view's
                    // plain tag and the binding can exist side by side.
                    view.setTag(2131296418, fragmentHomeBinding);
                    synchronized (fragmentHomeBinding) {
                        fragmentHomeBinding.dirtyFlags = 2L;
                    }
                    fragmentHomeBinding.requestRebind();
                    return fragmentHomeBinding;
                }
                // A tag that is not null but is not the expected string fails at once, and the
                // received tag goes into the message.
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            return null;
        }
        return null;
    }
}
