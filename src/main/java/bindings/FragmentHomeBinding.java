/*
 * The constructor passes the root to AttachAction and keeps the six child views the Home screen
 * changes. inflate inflates fragment_home and hands the result to the data binder mapper, whose
 * view holder is cast to this type. The static table gives each view id its slot among the
 * layout's mapped views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.view.AttachAction;

import co.dralefen.meepmeepandroid.DataBinderMapperImpl;
import co.dralefen.meepmeepandroid.R;

/**
 * The views of layout fragment_home that the Home screen updates.
 */
public final class FragmentHomeBinding extends AttachAction {
    /** The slot of each view in the mapped views of the layout; slot 0 is the root. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The six ids take slots 2 to 7 in this order; the table is filled once, when the class
        // loads.
        viewsWithIds.put(R.id.address_text, 2);
        viewsWithIds.put(R.id.viewpager, 3);
        viewsWithIds.put(R.id.signal_icon, 4);
        viewsWithIds.put(R.id.position_text, 5);
        viewsWithIds.put(R.id.status_icon, 6);
        viewsWithIds.put(R.id.status_text, 7);
    }

    public final ImageView signalIcon;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final TextView positionText;
    public final TextView addressText;
    public final ViewPager2 viewpager;

    public FragmentHomeBinding(View root, ImageView signalIcon, ImageView statusIcon, TextView statusText,
                               TextView positionText, TextView addressText, ViewPager2 viewpager) {
        super(root);
        this.signalIcon = signalIcon;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.positionText = positionText;
        this.addressText = addressText;
        this.viewpager = viewpager;
    }

    /**
     * attachToParent goes to the inflater unchanged. The cast throws if the mapper returns another
     * binding type for this layout.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (FragmentHomeBinding) new DataBinderMapperImpl().createViewHolder(
                inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }
}
